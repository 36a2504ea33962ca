/*
 * Describes one list column: its title, the field key passed to SortKey.getText, its width,
 * alignment, sortability and two tooltips. Once listPanel holds a SortedListPanel, width changes
 * repaint that list, and paintCell asks it whether this is the first column. paintCell fills an
 * unselected row's background and picks white text for a selected row, or else the row's
 * foreground (black if none). It then hands drawing to SortedListPanel.drawCellContent.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;

public final class Column {
	SortedListPanel listPanel;
	private String title;
	private String field;
	private int width = 80;
	private boolean sortable = false;
	private String toolTip;
	private String sortedToolTip;

	/**
	 * 0 left, 1 centre, 2 right.
	 */
	public int align = 0;

	public Column(String title, String field) {
		this.title = title;
		this.field = field;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
		// Until the column belongs to a list, a width change is only stored.
		if (listPanel != null) {
			listPanel.repaint();
			listPanel.redraw();
		}
	}

	/**
	 * A column without a title has no header cell of its own: it shares the next one.
	 */
	public int getHeaderWidth() {
		return (title == null ? 0 : width);
	}

	public boolean isRightAligned() {
		return align == 2;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public boolean isSortable() {
		return sortable;
	}

	public void setToolTips(String tip, String sortedTip) {
		toolTip = tip;
		sortedToolTip = sortedTip;
	}

	public String getToolTip(boolean sorted) {
		return (sorted ? sortedToolTip : toolTip);
	}

	public String getField() {
		return field;
	}

	/**
	 * Only the list's first column draws the row's icon and image.
	 */
	boolean paintCell(Graphics graphics, Row row, String text, int x, int y, int width, int height, boolean selected) {
		if ((row.background != null) && !selected) {
			graphics.setColor(row.background);
			graphics.fillRect(x, y, width, height - 1);
		}
		if (selected) {
			graphics.setColor(Color.white);
		} else {
			graphics.setColor((row.foreground != null) ? row.foreground : Color.black);
		}
		// Text is inset 2 px on each side: an 80 px cell at x 10 draws in 76 px starting at x 12.
		SortedListPanel.drawCellContent(graphics, text, x + 2, y, width - 4, height, align, row.flagged,
			(listPanel.getColumn(0) == this) ? row : null);
		return true;
	}

	void paintHeader(Graphics graphics, int x, int width, int height, boolean pressed) {
		if (title != null) {
			graphics.setColor(Color.black);
			SortedListPanel.drawCellText(graphics, title, x + 4, 0, width - 8, height, align, pressed);
		}
	}
}
