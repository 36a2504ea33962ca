package app.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The rows of a SortedListPanel; key events go on to the list.
 */
final class ContentCanvas extends Canvas {
	private SortedListPanel list;

	ContentCanvas(SortedListPanel list, SortableListener listener) {
		this.list = list;
	}

	/**
	 * Runs a scheduled sort first, then paints the rows that meet the clip and clears below the last
	 * row.
	 */
	public void paint(Graphics graphics) {
		if (list.sortPending) {
			list.sortItems();
		}
		Dimension dimension = size();
		Rectangle clip = graphics.getClipBounds();
		if (clip == null) {
			clip = new Rectangle(0, 0, dimension.width, dimension.height);
		}
		int count = list.getItemCount();
		int last = list.rowAt(clip.y + clip.height - 1);
		for (int i = list.rowAt(clip.y); (i <= last) && (i < count); ++i) {
			list.paintRow(i, graphics);
		}
		int bottom = list.rowY(count);
		if (bottom < dimension.height) {
			graphics.setColor(getBackground());
			graphics.fillRect(0, bottom, dimension.width, dimension.height - bottom);
		}
	}

	public void update(Graphics graphics) {
		paint(graphics);
	}

	/**
	 * Moves the content of the area dy pixels down (up when negative) and returns a graphics clipped
	 * to the band it uncovered.
	 */
	Graphics scroll(int x, int y, int width, int height, int dy) {
		Graphics graphics = getGraphics();
		if (dy > 0) {
			graphics.copyArea(x, y, width, height - dy, 0, dy);
			graphics.clipRect(x, y, width, dy);
		} else {
			graphics.copyArea(x, y - dy, width, height + dy, 0, dy);
			graphics.clipRect(x, y + height + dy, width, -dy);
		}
		return graphics;
	}

	public void reshape(int x, int y, int width, int height) {
		Dimension dimension = size();
		super.reshape(x, y, width, height);
		if ((dimension.width != width) || (dimension.height != height)) {
			list.updateScrollBar();
		}
	}

	public boolean handleEvent(Event event) {
		if (event.id != Event.MOUSE_DOWN) {
			return super.handleEvent(event);
		}
		requestFocus();
		int index = list.rowAt(event.y);
		if (index < list.getItemCount()) {
			if (SortedListPanel.isHighlightEnabled(list)) {
				ElementSource selection = SortedListPanel.selectionOf(list);
				SortKey key = list.getItem(index);
				if (selection.contains(key)) {
					selection.removeElement(key);
				} else {
					selection.addElement(key);
				}
			}
			// Repaints the old and the new selected row.
			list.setSelectedIndex(index);
			if (event.clickCount == 2) {
				list.postEvent(new Event(list, Event.ACTION_EVENT, list.getSelectedItem()));
			}
		}
		return true;
	}
}
