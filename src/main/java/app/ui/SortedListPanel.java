/*
 * Displays keyed rows in a scrollable AWT panel with a column header, and can keep the rows
 * ordered by a chosen column. Rows live in the items Vector; the position of a row in it is its
 * display position, and row i is drawn at i*rowHeight - scrollOffset on the content canvas.
 * Inserts go through a binary search when a sort column is set. Changing the sort column only
 * marks sortPending and requests a repaint, and sortItems later reorders the rows and restores the
 * selection. handleEvent turns keys, scrollbar events and header mouse gestures into selection
 * changes, column resizes, sort changes and direction flips, and every path keeps selectedIndex
 * and scrollOffset in step with the items.
 */
package app.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Vector;

public final
class SortedListPanel extends Panel implements SortableListener {
	/**
	 * Holds Row objects, each wrapping a SortKey; getItem and indexOf read the key back out of the
	 * Row.
	 */
	private Vector items;
	/**
	 * Multi-selection set used by getSelectedItems and, when highlightEnabled is true, by paintRow
	 * to colour matching rows; it is separate from selectedIndex.
	 */
	private ElementSource selection;
	private Vector columns;
	private ContentCanvas contentArea;
	private BoundedScrollBar scrollBar;
	/**
	 * Pixels scrolled from the top of the list; updateScrollBar and the scroll events keep it
	 * equal to the scrollbar value.
	 */
	private int scrollOffset;
	/**
	 * -1 means no selection; insertItem, removeItemAt, sortItems and the reverse click shift it so
	 * that it keeps following the same row.
	 */
	private int selectedIndex;
	private int rowHeight;
	private int headerHeight;

	/**
	 * Divider drag state, set on mouse down over a header divider and used by the following drag
	 * events.
	 */
	private int dragStartX;
	private Column resizeColumn;

	public Color selectionColor;
	public Color normalColor;
	private Color headerColor;
	private Color pressedHeaderColor;

	/**
	 * Header pseudo-column over the scrollbar strip; it is never added to columns, so every method
	 * that uses it checks for it explicitly. A click on it flips sortAscending.
	 */
	private Column reverseColumn;

	/**
	 * Pressed-header state: clickArmed is true only while the pointer stays over the header
	 * pressed in clickedColumn.
	 */
	private Column clickedColumn;
	private boolean clickArmed;

	private boolean sortAscending;
	private boolean sortEnabled;
	private Column sortColumn;
	/**
	 * Set by scheduleSortAfter and cleared by sortItems; it has package access so other code can
	 * see a sort is waiting.
	 */
	boolean sortPending;
	/**
	 * lastHoverText lets handleEvent post a tooltip event only when the header text changes.
	 */
	private String hoverText;
	private String lastHoverText;

	private boolean highlightEnabled = false;

	/**
	 * Probed once for the whole class by the first constructor call, because setCursor can throw
	 * on runtimes that lack cursor support.
	 */
	private static boolean cursorSupported;
	private static boolean cursorChecked = false;

	private static final Color highlightColor;

	static {
		highlightColor = new Color(0xff6666);
	}

	protected SelectionListener eventListener;
	/**
	 * handleEvent starts an IdleNotifier on focus loss only if more than 2000 ms have passed since
	 * this time.
	 */
	protected long lastEventTime = 0;

	protected ListOwner owner;

	public final void setEventListener(SelectionListener listener) {
		eventListener = listener;
	}

	/**
	 * Ignored while sorting is disabled or when the column is already the sort column; the header
	 * repaints at once, but the rows are only scheduled for a later sort.
	 */
	public final void setSortColumn(Column column) {
		if (sortEnabled == false || column == sortColumn) {
			return;
		}

		sortColumn = column;
		repaint();

		scheduleSort();
	}

	public final void enableSorting(boolean enabled) {
		sortEnabled = enabled;
		repaint();
		contentArea.repaint();
	}

	/**
	 * Keeps the selected key across the sort, because quickSort moves rows; the index is found
	 * again by key equality, so with equal keys the first match wins.
	 */
	final synchronized void sortItems() {
		SortKey selectedItem;

		if (sortColumn != null) {
			selectedItem = getSelectedItem();
			quickSort(items, 0, items.size() - 1, sortColumn);
			if (selectedItem != null) {
				selectedIndex = indexOf(selectedItem);
			}
		}
		sortPending = false;
	}

	/**
	 * Does not sort; it sets the flag and asks the canvas to repaint after l ms, and
	 * repaintDelayed does nothing while the panel is not showing.
	 */
	private synchronized void scheduleSortAfter(long l) {
		sortPending = true;
		repaintDelayed(l);
	}

	public final synchronized void scheduleSort() {
		scheduleSortAfter(0);
	}

	/**
	 * Swaps mirrored pairs in place, so for 5 rows it swaps 0↔4 and 1↔3 and leaves 2; callers must
	 * remap selectedIndex themselves.
	 */
	private synchronized void reverseItems() {
		int size = items.size();
		for (int i = 0; i < (size / 2); ++i) {
			Object object = items.elementAt(i);
			items.setElementAt(items.elementAt((size - i) - 1), i);
			items.setElementAt(object, (size - i) - 1);
		}
		contentArea.repaint();
	}

	/**
	 * Compares on the sort column first, then on each later sortable column as a tiebreaker,
	 * wrapping round: with 4 columns and the sort column at index 2, the order is 2, 3, 0, 1. It
	 * returns 0 if no sortable column differs and negates the result for descending order.
	 */
	private int compareItems(SortKey sortKey, SortKey sortKey2) {
		int n = 0;
		int indexOf = columns.indexOf(sortColumn);
		int size = columns.size();
		for (int n2 = 0; n2 < size; ++n2) {
			Column column = (Column) columns.elementAt((n2 + indexOf) % size);
			if (!column.isSortable()) {
				continue;
			}

			n = sortKey.compare(sortKey2, column.getField());
			if (n != 0) {
				break;
			}
		}

		if (sortAscending) {
			return n;
		}
		return -n;
	}

	/**
	 * Hoare-style quicksort around the key of the middle row: n5 scans right past rows that sort
	 * before the pivot, n4 scans left past rows that sort after it, out-of-place pairs are
	 * swapped, and the two sides are sorted recursively.
	 */
	private synchronized void quickSort(Vector vector, int n, int n2, Column column) {
		if (n2 > n) {
			int n3 = (n + n2) / 2;

			int n4 = n2;
			int n5 = n;
			SortKey sortKey = ((Row) vector.elementAt(n3)).key;
			for (;;) {
				if (n5 > n4) {
					break;
				}
				while ((n5 < n2) && (compareItems(sortKey, ((Row) vector.elementAt(n5)).key) > 0)) {
					++n5;
				}
				while ((n4 > n) && (compareItems(sortKey, ((Row) vector.elementAt(n4)).key) < 0)) {
					--n4;
				}
				if (n5 < n4) {
					Object object = vector.elementAt(n5);
					Object object2 = vector.elementAt(n4);
					vector.setElementAt(object, n4);
					vector.setElementAt(object2, n5);
				}
				if (n5 <= n4) {
					++n5;
					--n4;
				}
			}
			if (n < n4) {
				quickSort(vector, n, n4, column);
			}
			if (n5 < n2) {
				quickSort(vector, n5, n2, column);
			}
		}
		sortPending = false;
	}

	public final String getStatusText() {
		return null;
	}

	public final int getItemCount() {
		return items.size();
	}

	/**
	 * Converts a canvas y to a row index, e.g. y=5, scrollOffset=40, rowHeight=19 gives 45/19 = 2;
	 * the result is not checked against the item count.
	 */
	public final synchronized int rowAt(int n) {
		return (n + scrollOffset) / rowHeight;
	}

	/**
	 * Maps a header x to the column whose header cell covers it, using the same merging rule as
	 * paint: if the previous column has header width 0, this cell also takes in the previous
	 * column's body width. Any x in the right strip (scrollbar width, or 2 when sorting is off)
	 * gives reverseColumn, a negative x gives null, and anything past the next-to-last cell gives
	 * the last column.
	 */
	private Column columnAt(int n) {
		Dimension dimension = size();
		int n2 = (sortEnabled ? scrollBar.size().width : 2);
		int size = columns.size();
		if (n < 0) {
			return null;
		}
		if ((n > dimension.width - n2) && (n < dimension.width)) {
			return reverseColumn;
		}
		int n3 = -2;
		int n4 = -1;
		int n5 = 0;
		for (int n6 = 0; n6 < (size - 1); ++n6) {
			Column column;
			int n7 = (column = (Column) columns.elementAt(n6)).getHeaderWidth();
			int n8 = column.getWidth();
			int n9 = n3 + n7;
			if (n4 == 0) {
				n9 += n5;
			}
			if ((n <= n9) && (n >= n3)) {
				return column;
			}
			n3 = n9;
			n4 = n7;
			n5 = n8;
		}
		return (Column) columns.elementAt(size - 1);
	}

	/**
	 * Same walk as columnAt but over body widths, without merging; it returns -1 for negative x
	 * and -2 for the right strip.
	 */
	public final int columnIndexAt(int n) {
		Dimension dimension = size();
		int n2 = (sortEnabled ? scrollBar.size().width : 2);
		if (n < 0) {
			return -1;
		}
		if ((n > dimension.width - n2) && (n < dimension.width)) {
			return -2;
		}
		int n3 = -2;
		for (int i = 0; i < (columns.size() - 1); ++i) {
			int n4 = n3 + ((Column) columns.elementAt(i)).getWidth();
			if ((n <= n4) && (n >= n3)) {
				return i;
			}
			n3 = n4;
		}
		return columns.size() - 1;
	}

	/**
	 * Inverse of rowAt: the top y of row n, e.g. row 3, rowHeight 19, offset 40 gives 17, which is
	 * negative when the row is scrolled above the view.
	 */
	public final synchronized int rowY(int n) {
		return n * rowHeight - scrollOffset;
	}

	public final Column getColumn(int n) {
		return (Column) columns.elementAt(n);
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final synchronized SortKey getSelectedItem() {
		if (selectedIndex >= 0) {
			return getItem(selectedIndex);
		}
		return null;
	}

	/**
	 * Paints at once through the canvas Graphics instead of queueing; out-of-range indexes,
	 * including -1, are ignored, so callers can pass a previous selection of none.
	 */
	private synchronized void repaintRow(int n) {
		Graphics graphics;
		if ((n < 0) || (n >= items.size())) {
			return;
		}
		if ((graphics = contentArea.getGraphics()) != null) {
			paintRow(n, graphics);
			graphics.dispose();
		}
	}

	private void repaintRowLater(long l, int n) {
		// The height is rowHeight - 1 so the white separator line at the bottom of the row is left
		// alone.
		contentArea.repaint(l, 0, rowY(n), contentArea.size().width, rowHeight - 1);
	}

	/**
	 * Draws one row: a white separator, the row fill, then the cells. Left-aligned columns are
	 * placed from the left edge and right-aligned ones are packed in from the right edge, and a
	 * position only advances when paintCell reports that it drew.
	 */
	protected final synchronized void paintRow(int n, Graphics graphics) {
		if ((graphics == null) || !isShowing()) {
			return;
		}

		int n2 = rowY(n);
		int size = columns.size();
		int n3 = (sortEnabled ? scrollBar.size().width : 2);
		Dimension dimension = contentArea.size();
		if (n >= items.size()) {
			return;
		}

		Row row = (Row) items.elementAt(n);
		graphics.setColor(Color.white);
		graphics.drawLine(0, n2 + rowHeight - 1, dimension.width, n2 + rowHeight - 1);

		int rgb = 0;
		int n4 = 0;
		int rightOffset = 0;
		int width = dimension.width;

		// For row states 8 and 9 a coloured band is filled one pixel above and below the row, and
		// the body fill starts 2 pixels further right, so a strip of that colour shows at the
		// left; its top edge is drawn again after the fill.
		if ((row.getState() == 8) || (row.getState() == 9)) {
			if (row.getState() == 8) {
				rgb = Color.green.darker().getRGB();
			} else {
				rgb = Color.yellow.darker().getRGB();
			}

			graphics.setColor(new Color(rgb));
			graphics.fillRect(0, (n2 != 0 ? n2 - 1 : 0), width, rowHeight + 1);
			width -= 2;
			n4 += 2;
		}

		// Fill priority: the selected index, then membership in the selection set (only when
		// highlighting is on), then a nonzero rowColor of a ColoredSortKey, then normalColor.
		if (n == selectedIndex) {
			graphics.setColor(selectionColor);
		} else if (highlightEnabled && selectionOf(this).contains(row.key)) {
			graphics.setColor(selectionColor);
		} else if ((!(row.key instanceof ColoredSortKey)) || (((ColoredSortKey) row.key).rowColor == 0)) {
			graphics.setColor(normalColor);
		} else {
			graphics.setColor(new Color(((ColoredSortKey) row.key).rowColor));
		}

		graphics.fillRect(n4, n2, width, rowHeight - 1);

		if (rgb != 0) {
			graphics.setColor(new Color(rgb));
			graphics.drawLine(n4, n2, width, n2);
		}

		for (int i = 0; i < size; ++i) {
			Column column = (Column) columns.elementAt(i);
			int n5;
			// The last left-aligned column stretches to the canvas width plus 5, less the current
			// x; the first column is one pixel narrower to allow for the border.
			if ((i == (size - 1)) && !column.isRightAligned()) {
				n5 = dimension.width + 5 - n4;
			} else {
				n5 = column.getWidth();
				if (i == 0) {
					--n5;
				}
			}
			if (!column.isRightAligned()) {
				if (column.paintCell(graphics, row, row.key.getText(column.getField()), n4, n2, n5,
					rowHeight, n == selectedIndex)) {
					n4 += n5;
				}
			} else {
				if (column.paintCell(graphics, row, row.key.getText(column.getField()),
					width - n5 - rightOffset, n2, n5, rowHeight, n == selectedIndex)) {
					rightOffset += n5;
				}
			}
			// Stops once the left cursor reaches the scrollbar strip, since later cells could not
			// be seen.
			if (n4 > dimension.width - n3) {
				return;
			}
		}
	}

	/**
	 * Linear search by equals; returns -1 when the key is absent.
	 */
	public final synchronized int indexOf(SortKey aSortKey) {
		Row row;
		for (int i = 0; i < items.size(); ++i) {
			if ((row = (Row) items.elementAt(i)).key.equals(aSortKey)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * A positive n moves the content down and lowers scrollOffset, e.g. offset 57 with n=19
	 * becomes 38; the Graphics returned by the canvas scroll is painted and then disposed.
	 */
	private synchronized void scrollPixels(int n) {
		Dimension dimension = contentArea.size();
		scrollOffset -= n;
		Graphics graphics = contentArea.scroll(0, 0, dimension.width,
			dimension.height - 1, n);
		contentArea.paint(graphics);
		graphics.dispose();
	}

	/**
	 * Splits a move of n pixels into steps of at most n2 with the sign kept, e.g. n=-45, n2=19
	 * gives -19, -19, then -7.
	 */
	private synchronized void scrollBy(int n, int n2) {
		int n3 = ((n >= 0) ? n : -n);
		for (int i = 0; i < (n3 / n2); ++i) {
			scrollPixels((n >= 0) ? n2 : -n2);
		}
		if ((n3 % n2) != 0) {
			scrollPixels(
				(n >= 0) ? (n3 % n2) : -(n3 % n2));
		}
	}

	public final synchronized SortKey getItem(int n) {
		return ((Row) items.elementAt(n)).key;
	}

	/**
	 * A valid index repaints the old and new rows, scrolls the new row fully into view and posts
	 * LIST_SELECT, even when the index has not changed. Any other value clears the selection and
	 * posts LIST_DESELECT. Example: canvas height 100 and rowHeight 19 make the lowest allowed top
	 * 83; a row at y=95 scrolls by -12.
	 */
	public final synchronized void setSelectedIndex(int n) {
		if ((n >= 0) && (n < items.size())) {
			if (selectedIndex != n) {
				// The local copy holds the previous index so that both rows can be repainted.
				int selectedIndex = this.selectedIndex;
				this.selectedIndex = n;
				repaintRow(selectedIndex);
				repaintRow(this.selectedIndex);
			}

			int n2 = 0;
			int n3 = contentArea.size().height - rowHeight + 2;
			int n4;

			if ((n4 = rowY(n)) < 0) {
				n2 = -n4;
			} else if (n4 > n3) {
				n2 = n3 - n4;
			}

			if (n2 != 0) {
				scrollPixels(n2);
				scrollBar.setValue(scrollOffset);
			}

			postEvent(new Event(this, 701, getItem(n)));
		} else {
			int selectedIndex2 = this.selectedIndex;
			this.selectedIndex = -1;
			repaintRow(selectedIndex2);
			postEvent(new Event(this, 702, null));
		}
	}

	/**
	 * When sorted, n is ignored and the position is computed: a key that sorts after the last row
	 * is appended without a search, and otherwise a binary search runs. Example: keys 10, 20, 30
	 * and new key 25 probe 20 (after it) and then 30 (before it), so the loop ends with n4=2 and
	 * 25 goes in at index 2. An equal key is inserted in front of its match.
	 */
	private synchronized void insertItem(SortKey sortKey, int n) {

		// Binary search for the sorted insert position
		if (sortColumn != null) {
			int n2 = 0;
			int n3 = items.size() - 1;
			int n4 = 0;
			if (n3 == -1) {
				n = 0;
			} else {
				int cmp;
				if ((cmp = compareItems(sortKey,
					((Row) items.elementAt(n3)).key)) > 0) {
					n = n3 + 1;
				} else {
					for (;;) {
						if (n2 > n3) {
							if (cmp >= 0) {
								++n4;
							}
							break;
						}
						n4 = n2 + (n3 - n2) / 2;
						if ((cmp = compareItems(sortKey, ((Row) items.elementAt(n4)).key)) == 0) {
							break;
						}
						if (cmp < 0) {
							n3 = n4 - 1;
						} else {
							n2 = n4 + 1;
						}
					}
					n = n4;
				}
			}
		}

		items.insertElementAt(new Row(this, this, sortKey), n);
		// Inserting at or before the selected row pushes the selection down with its row.
		if (selectedIndex >= n) {
			++selectedIndex;
		}
		int n5 = rowY(n);
		if (isShowing()) {
			// When the view is scrolled to the very bottom and the row is appended, scrolling by
			// one row brings the new last row into view.
			if ((scrollOffset == scrollBar.getMaximum()) && (scrollOffset > 0) && (n == (items.size() - 1))) {
				scrollBy(-rowHeight, rowHeight);
			} else {
				Dimension dimension = contentArea.size();
				if ((n5 >= 0) && (n5 < dimension.height)) {
					if (items.size() > 1) {
						// A visible insert shifts the rows below it down one row before the new
						// row is queued for painting.
						contentArea.scroll(0, n5 - 1, dimension.width, dimension.height - n5, rowHeight).dispose();
					}
					repaintRowLater(0, n);
				}
			}
		}

		// An insert above the view raises the offset by one row, so the visible rows stay where
		// they are.
		if (n5 < 0) {
			scrollOffset += rowHeight;
		}
		updateScrollBar();
	}

	/**
	 * Finds the header divider within 3 pixels of x, using body widths; the last column has no
	 * divider, and the walk stops once x is left of the current boundary.
	 */
	private Column resizeHandleAt(Event event) {
		if (event.y < headerHeight) {
			int n = 0;
			for (int n2 = 0; n2 < (columns.size() - 1); ++n2) {
				Column column = (Column) columns.elementAt(n2);
				int n3 = n + column.getWidth();
				if ((event.x > (n3 - 4)) && (event.x < (n3 + 4))) {
					return column;
				}
				if (event.x < n3) {
					break;
				}
				n = n3;
			}
		}
		return null;
	}

	public final String getToolTipText(Object object) {
		return hoverText;
	}

	/**
	 * Uses AWT 1.0 event ids. Handled keys and scroll events return true at once; mouse up and
	 * mouse move break out of the switch to the tooltip and cursor updates below.
	 */
	public final boolean handleEvent(Event event) {
		switch (event.id) {
			case 401:
			case 403: {
				int size = items.size();

				// Event.DOWN and Event.UP move the selection one row and never past either end;
				// Enter posts ACTION_EVENT with the selected key.
				if (event.key == 1005) {
					if (selectedIndex < (size - 1)) {
						setSelectedIndex(selectedIndex + 1);
					}
				} else if (event.key == 1004) {
					if (selectedIndex > 0) {
						setSelectedIndex(selectedIndex - 1);
					}
				} else if ((event.key == Event.ENTER || event.key == 13) && (selectedIndex >= 0)) {
					postEvent(new Event(this, 1001, getSelectedItem()));
				}

				return true;
			}

			case 601:
			case 602:
			case 603:
			case 604:
			case 605: {
				int n2;

				// The difference is positive when the bar moved up, which matches the sign
				// scrollPixels expects.
				if ((n2 = scrollOffset - scrollBar.getValue()) != 0) {
					scrollPixels(n2);
				}

				return true;
			}

			case 1005: {
				// LOST_FOCUS case; after the optional idle notice it falls through to the default
				// handling.
				if ((eventListener != null) && ((System.currentTimeMillis() - lastEventTime) > 2000)) {
					new IdleNotifier(this).start();
				}
			}
			default: {
				return super.handleEvent(event);
			}
			case 501: {
				// Mouse down

				requestFocus();

				Graphics graphics;

				// Check if we're over a header divider for resize
				if ((resizeColumn = resizeHandleAt(event)) != null) {
					// Yup, save away starting x
					dragStartX = event.x;
					// Clearing clickedColumn stops a divider drag from also acting as a header
					// click.
					clickedColumn = null;
				} else // If sorting isn't enabled then we don't care about the
				// header
				if (sortEnabled) {
					// Otherwise we need to see if we've clicked on a header
					clickedColumn = columnAt(event.x);

					// If the clicked column is a sortable column...
					if (clickedColumn.isSortable()) {
						// Draw the header in the pressed state
						graphics = getGraphics();
						paintColumnHeader(graphics, clickedColumn, true,
							(clickedColumn == sortColumn));
						graphics.dispose();
						clickArmed = true;
					} else {
						clickedColumn = null;
					}
				}
				return true;
			}
			case 506: {
				// Mouse drag

				int n6;
				Graphics graphics2;

				// If this is a drag and we're manipulating a resize column
				if ((event.target == this) && (resizeColumn != null)) {
					// Resize it
					int width = resizeColumn.getWidth();
					int x = event.x;
					int width2 = size().width;
					int n4 = (sortEnabled ? scrollBar.size().width : 2);

					// Clamps x so that the divider cannot enter the scrollbar strip.
					if (x > (width2 - n4)) {
						x = width2 - n4;
					}
					// Widths stay at least 15; when clamped, x is moved to match, e.g. width 20,
					// start 100, x 90 gives 10, so x becomes 95 and the width 15, and the next
					// drag is measured from 95.
					if ((n6 = width + (x - dragStartX)) < 15) {
						x += 15 - n6;
						n6 = 15;
					}
					if (n6 != width) {
						resizeColumn.setWidth(n6);
					}
					dragStartX = x;
				}

				// Draw in/out if we're over a sort column
				if ((event.target == this) && (clickedColumn != null)) {
					int n7 = 0;
					// n7 is 1 while the pointer is inside the pressed header cell; the header is
					// repainted only when that changes.
					if (((event.y >= 0) && (event.y < headerHeight)) && (columnAt(event.x) == clickedColumn)) {
						n7 = 1;
					}
					if (clickArmed && (n7 == 0)) {
						clickArmed = false;
						graphics2 = getGraphics();
						paintColumnHeader(graphics2, clickedColumn, false, (clickedColumn == sortColumn));
						graphics2.dispose();
					} else // If the event is inside the column, change the
					// pressed
					// state of the header
					if (!clickArmed && (n7 != 0)) {
						clickArmed = true;
						graphics2 = getGraphics();
						paintColumnHeader(graphics2, clickedColumn, true,
							(clickedColumn == sortColumn));
						graphics2.dispose();
					}

				}
				return true;
			}
			case 502: {
				// Mouse up
				if (!(clickArmed && sortEnabled && (event.target == this) && (clickedColumn != null))) {
					break;
				}

				// A click on a different ordinary column changes the sort column, and
				// setSortColumn repaints the whole header.
				if ((clickedColumn != reverseColumn) && (clickedColumn != sortColumn)) {
					setSortColumn(clickedColumn);
					break;
				}

				if (clickedColumn == reverseColumn) {
					// Reversing in place is cheaper than a full sort; the selection is mirrored,
					// e.g. 10 rows with 2 selected gives 7, and with no selection -1 becomes 10,
					// which is out of range and so deselects.
					sortAscending = !sortAscending;
					reverseItems();
					setSelectedIndex(items.size() - 1 - selectedIndex);
				}

				Graphics graphics3 = getGraphics();
				paintColumnHeader(graphics3, clickedColumn, false,
					(clickedColumn == sortColumn));
				graphics3.dispose();
				break;
			}
			case 503:
				// Mouse move
				break;
		}

		// Only reached by events that broke out of the switch; the header tooltip is refreshed and
		// event 7689 is posted when the text changes.
		if ((event.target == this) && (event.y < headerHeight)) {
			Column column;
			if (sortEnabled && (event.x > (size().width - scrollBar.size().width))) {
				column = reverseColumn;
			} else {
				column = columnAt(event.x);
			}

			if (column != null) {
				hoverText = column.getToolTip((sortColumn == column));
				if ((hoverText == null) || !hoverText.equals(lastHoverText)) {
					postEvent(new Event(this, 7689, hoverText));
					lastHoverText = hoverText;
				}
			}
		}
		if (cursorSupported) {
			if (resizeHandleAt(event) != null) {
				setCursor(
					Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			} else {
				setCursor(Cursor.getDefaultCursor());
			}
		}

		// Returning false leaves the event unhandled, so AWT passes it on to the parent.
		return false;
	}

	/**
	 * The maximum is items*rowHeight - 2 and the visible amount is the canvas height; the value is
	 * read back so that scrollOffset follows any adjustment the scrollbar makes.
	 */
	protected final void updateScrollBar() {
		int height = contentArea.size().height;
		int n3 = items.size() * rowHeight - 2;
		scrollBar.setValues(scrollOffset, height, 0, n3);
		scrollOffset = scrollBar.getValue();
		if (selectedIndex < 0) {
			postEvent(new Event(this, 702, null));
		}
	}

	/**
	 * Sizes only the content canvas, leaving room for the scrollbar width and the header height.
	 */
	public final void resize(int n, int n2) {
		contentArea.resize(n - scrollBar.size().width, n2 - headerHeight);
	}

	public final void resize(Dimension dimension) {
		resize(dimension.width, dimension.height);
	}

	/**
	 * The line increment equals the row height, so each scrollbar arrow click moves exactly one
	 * row.
	 */
	public final void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
		scrollBar.setLineIncrement(rowHeight);
		updateScrollBar();
		contentArea.repaint();
	}

	public final void addColumn(Column column) {
		int size = columns.size();
		columns.insertElementAt(column, size);
		// Back reference that lets the column reach its panel.
		column.listPanel = this;
	}

	public final void addItem(SortKey sortKey) {
		insertItem(sortKey, items.size());
	}

	/**
	 * A replaced key may belong elsewhere, so a sorted list schedules a resort 200 ms later;
	 * otherwise only that row is repainted after the same delay.
	 */
	public final synchronized void setItem(SortKey aSortKey, int index) {
		items.setElementAt(new Row(this, this, aSortKey), index);
		if (sortColumn != null) {
			scheduleSortAfter(200);
		} else {
			repaintRowLater(200, index);
		}
	}

	public final boolean removeItem(SortKey aSortKey) {
		int indexOf;
		if ((indexOf = indexOf(aSortKey)) != -1) {
			removeItemAt(indexOf);
			return true;
		}
		return false;
	}

	public final void removeItemAt(int selectedIndex) {
		// The selection is adjusted before removal: a removed selected row passes the selection to
		// the next row, or to the previous row when it was last. Removing the only row selects -1
		// and so deselects.
		if (this.selectedIndex == selectedIndex) {
			if (selectedIndex == (items.size() - 1)) {
				setSelectedIndex(selectedIndex - 1);
			} else {
				setSelectedIndex(selectedIndex + 1);
				// setSelectedIndex has already posted the next row's key; the decrement makes the
				// index point at that same row once the removed row is gone.
				--this.selectedIndex;
			}
		} else if (this.selectedIndex > selectedIndex) {
			setSelectedIndex(this.selectedIndex - 1);
		}

		items.elementAt(selectedIndex);
		items.removeElementAt(selectedIndex);
		int n4 = rowY(selectedIndex);
		Dimension dimension;
		if ((n4 < (dimension = contentArea.size()).height) && (n4 > -rowHeight) && isShowing()) {
			int n5;
			// A row partly above the view closes only its visible part, e.g. y=-5 with rowHeight
			// 19 closes 14 pixels from the top.
			if (n4 < 0) {
				n5 = rowHeight + n4;
				n4 = 0;
			} else {
				n5 = rowHeight;
			}
			int n6;
			// Near the bottom the content is pulled down instead of up: below one row of offset,
			// it scrolls to the top and shifts the rows under the gap; otherwise the offset drops
			// by a row and the area above the gap moves down.
			if ((scrollOffset > ((n6 = scrollBar.getMaximum()) - rowHeight)) && (n6 != 0) && (scrollOffset != 0)) {
				if (scrollOffset < rowHeight) {
					int n7 = n4 + scrollOffset;
					scrollBy(scrollOffset, scrollOffset);
					int n8 = dimension.height - n7 - 1;
					Graphics graphics = contentArea.scroll(0, n7, dimension.width, n8, -n5);
					contentArea.paint(graphics);
					graphics.dispose();
				} else {
					scrollOffset -= rowHeight;
					Graphics graphics = contentArea.scroll(0, 0, dimension.width, n4 + rowHeight, rowHeight);
					contentArea.paint(graphics);
					graphics.dispose();
				}
			} else {
				// Normal case: everything below the removed row moves up by its visible height.
				Graphics graphics = contentArea.scroll(0, n4, dimension.width, dimension.height - n4 - 1, -n5);
				contentArea.paint(graphics);
				graphics.dispose();
			}
		}
		updateScrollBar();
	}

	/**
	 * Unlike reset, this also clears scrolling, repaints and posts LIST_DESELECT, but leaves the
	 * selection set alone.
	 */
	public final synchronized void clear() {
		items.removeAllElements();
		selectedIndex = -1;
		scrollOffset = 0;
		scrollBar.setValues(0, 0, 0, 0);
		contentArea.repaint();
		postEvent(new Event(this, 702, null));
	}

	/**
	 * The x offset is the sum of the body widths before the column, and the strip is repainted at
	 * full canvas height.
	 */
	public final void repaintColumn(Column aColumn) {
		int indexOf;
		if ((indexOf = columns.indexOf(aColumn)) >= 0) {
			int x = 0;
			for (int i = 0; i < indexOf; ++i) {
				x += ((Column) columns.elementAt(i)).getWidth();
			}
			int width = ((Column) columns.elementAt(indexOf)).getWidth();
			int height = contentArea.size().height;
			if (isShowing()) {
				contentArea.repaint(x, 0, width, height);
			}
		}
	}

	public final void redraw() {
		repaintDelayed(0);
	}

	private void repaintDelayed(long l) {
		if (isShowing()) {
			contentArea.repaint(l);
		}
	}

	protected static void drawCellText(Graphics graphics, String text, int x, int y, int width, int height, int align, boolean flush) {
		drawCellContent(graphics, text, x, y, width, height, align, false, null);
	}

	/**
	 * The text baseline is centred in the cell: y=38, height 19, ascent 11 give 38 + 15 - 1 = 52.
	 * Alignment 1 centres, 2 right-aligns and any other value left-aligns, using the width last
	 * measured in n7.
	 */
	protected static void drawCellContent(Graphics graphics, String text, int n, int n2, int n3, int n4, int n5, boolean flagged, Row aRow) {
		int ay = n2 + (n4 + graphics.getFontMetrics().getAscent()) / 2 - 1;
		int n7;
		if ((n7 = (graphics.getFontMetrics()).stringWidth(text)) > n3) {
			// Shorten the text by binary search until it fits with an ellipsis
			FontMetrics fontMetrics = graphics.getFontMetrics();
			int stringWidth = fontMetrics.stringWidth("...");
			int length = text.length();
			int madjusted = length;
			int n8 = 0;
			String mtext = text;
			int adjusted = length;
			// Binary search over prefix lengths between n8 and madjusted, moving the lower end up
			// when prefix plus ellipsis is narrower than the cell and the upper end down
			// otherwise; mtext keeps the last prefix tried. Text of 3 characters or fewer just
			// gets the ellipsis appended.
			if (("...".length()) < length) {
				while (true) {
					if (n8 >= madjusted) {
						break;
					}
					mtext = text.substring(0, adjusted);
					if ((n7 = stringWidth
						+ fontMetrics.stringWidth(mtext)) <= n3
						&& adjusted == length) {
						break;
					}
					if (n7 < n3) {
						n8 = adjusted + 1;
					} else {
						madjusted = adjusted;
					}
					adjusted = (n8 + madjusted) / 2;
				}
			}

			text = mtext + "...";
		}

		int ax;
		switch (n5) {
			case 1: {
				ax = n + (n3 - n7) / 2;
				break;
			}
			case 2: {
				ax = n + n3 - n7;
				break;
			}
			default: {
				ax = n;
				break;
			}
		}

		if (FeatureFlags.mode == 0 && flagged) {
			graphics.setColor(Color.red);
			graphics.drawLine(ax, n2 + n4 / 2, ax + n7, n2 + n4 / 2);
		}

		int n6 = 0;
		if (aRow != null) {
			n6 = aRow.getIconIndex();
		}

		// A positive icon index draws that icon and moves the text 22 pixels right; a row image,
		// if present, is drawn in place of the text.
		if (n6 > 0) {
			graphics.drawImage(
				Icons.getInstance()
					.images[n6],
				ax - 8, ay - 13, null);
			ax += 22;
		}

		if (aRow != null && aRow.getImage() != null) {
			graphics.drawImage(aRow.getImage(), ax - 2,
				ay - 17, null);
		} else {
			graphics.drawString(text, ax, ay);
		}

		// Flagged cells get a red line through the vertical middle across the measured text width.
		if (flagged) {
			graphics.setColor(Color.red);
			graphics.drawLine(ax, n2 + n4 / 2, ax + n7, n2 + n4 / 2);
		}
	}

	/**
	 * Works out the header cell x and width with the same merging rule as paint and columnAt. The
	 * last column stretches to the reverse strip, and reverseColumn itself sits in that strip.
	 */
	private void paintColumnHeader(Graphics graphics, Column aColumn, boolean pressed, boolean sorted) {
		int x = 1;
		int width;
		Dimension dimension = size();
		int n2 = (sortEnabled ? scrollBar.size().width : 2);
		if (aColumn == reverseColumn) {
			x = dimension.width - n2 + 1;
			width = n2 - 2;
		} else {
			int indexOf = columns.indexOf(aColumn);

			for (int i = 0; i < indexOf; ++i) {
				Column column;
				int n6 = (column = (Column) columns.elementAt(i)).getHeaderWidth();
				if (((i > 0) && (column = (Column) columns.elementAt(i
					- 1)).getHeaderWidth() == 0)) {
					n6 += column.getWidth();
				}
				x += n6;
			}
			if (indexOf == (columns.size() - 1)) {
				width = dimension.width - x - n2 + 1;
			} else {
				width = aColumn.getWidth();
				Column aColumn2;
				if ((indexOf > 0)
					&& (aColumn2 = (Column) columns.elementAt(indexOf
					- 1)).getHeaderWidth() == 0) {
					width += aColumn2.getWidth();
				}
			}
		}

		paintHeaderCell(graphics, aColumn, x, width, headerHeight, pressed, sorted);
	}

	/**
	 * Draws a bevel: light top and left edges with dark bottom and right edges when raised,
	 * swapped when pressed or sorted. The reverse column gets four lines of widths 1, 3, 5 and 7
	 * whose narrow end is at the top when ascending.
	 */
	private void paintHeaderCell(Graphics graphics, Column column, int n2, int n3, int n4, boolean pressed, boolean sorted) {
		Color base;
		if (pressed || sorted) {
			base = pressedHeaderColor;
		} else {
			base = headerColor;
		}
		Color brighter = base.brighter();
		Color darker = base.darker();
		graphics.setColor(base);
		graphics.fillRect(n2 + 1, 2, n3 - 2, n4 - 3);
		graphics.setColor((pressed || sorted) ? darker : brighter);
		graphics.drawLine(n2, 1, n2, n4 - 1);
		graphics.drawLine(n2, 1, n2 + n3 - 1, 1);
		graphics.setColor((pressed || sorted) ? brighter : darker);
		graphics.drawLine(n2 + n3 - 1, n4 - 1, n2 + n3 - 1, 1);
		graphics.drawLine(n2, n4 - 1, n2 + n3 - 1, n4 - 1);
		if (column == reverseColumn) {
			// Draw the sort direction arrow
			graphics.setColor(Color.black);
			for (int i = 0; i < 4; ++i) {
				int n8 = (n4 / 2) + (sortAscending ? ((i * 2) - 4) : -((i * 2) - 4));
				graphics.drawLine((n2 + (n3 / 2)) - i - 1, n8, (n2 + (n3 / 2)) + i - 1, n8);
			}
		} else {
			column.paintHeader(graphics, n2, n3, n4, pressed);
		}
	}

	/**
	 * A column with header width 0 gets no cell of its own; the next cell widens by its body width
	 * instead. Cells are cut off at the reverse strip.
	 */
	public final void paint(Graphics graphics) {
		int n = (sortEnabled ? scrollBar.size().width : 2);
		Dimension dimension = size();
		graphics.setColor(Color.black);
		graphics.drawRect(0, 0, dimension.width - 1, dimension.height - 1);
		graphics.drawLine(0, headerHeight, dimension.width - 1, headerHeight);
		if (headerHeight > 0) {
			int size = columns.size();
			int x = 1;
			int previousColumnWidth = 0;
			int previousWidth = -1;
			for (int i = 0; i < size && x < dimension.width - 1; ++i) {
				Column column = (Column) columns.elementAt(i);
				int width;
				if (i == size - 1) {
					width = dimension.width - x - n + 1;
				} else {
					width = column.getHeaderWidth();
					if (previousWidth == 0) {
						width += previousColumnWidth;
					}
					if (x + width >= dimension.width - n) {
						width = dimension.width - x - n + 1;
					}
				}
				if (width != 0) {
					paintHeaderCell(graphics, column, x, width, headerHeight, false, column == sortColumn);
				}
				x += width;
				previousColumnWidth = column.getWidth();
				previousWidth = width;
			}
			if (sortEnabled) {
				paintColumnHeader(graphics, reverseColumn, false, false);
			}
		}
	}

	/**
	 * Calls paint directly, skipping the background clear that the default AWT update does before
	 * painting.
	 */
	public final void update(Graphics graphics) {
		paint(graphics);
	}

	private synchronized void setItemFlag(int n, boolean b) {
		Row row = (Row) items.elementAt(n);
		row.flagged = b;
		repaintRowLater(0, n);
	}

	/**
	 * Unknown keys are ignored silently; the same holds for setItemColors.
	 */
	public final synchronized void setItemFlag(SortKey aSortKey, boolean b) {
		int indexOf;
		if ((indexOf = indexOf(aSortKey)) >= 0) {
			setItemFlag(indexOf, b);
		}
	}

	private synchronized void setItemColors(int n, Color color, Color background) {
		Row row = (Row) items.elementAt(n);
		row.foreground = color;
		row.background = background;
		repaintRowLater(0, n);
	}

	public final synchronized void setItemColors(SortKey aSortKey, Color color, Color color2) {
		int indexOf;
		if ((indexOf = indexOf(aSortKey)) >= 0) {
			setItemColors(indexOf, color, color2);
		}
	}

	/**
	 * Creates a panel with a column header.
	 */
	private SortedListPanel(int n) {
		items = new Vector();
		selection = new ElementSource(50, 0);
		columns = new Vector();
		contentArea = new ContentCanvas(this, this);
		selectionColor = new Color(0x333399);
		normalColor = Palette.rowBackground;
		headerColor = Palette.headerBackground;
		pressedHeaderColor = new Color(0x8c8c8c);
		scrollOffset = 0;
		selectedIndex = -1;
		sortAscending = true;
		sortEnabled = false;
		sortPending = false;

		// Create the header column that reverses the sort order
		reverseColumn = new Column(null, null);
		reverseColumn.setSortable(true);
		reverseColumn.setToolTips(Strings.get("Click here to reverse the sort order of items in this list."), null);

		// Set the cursor
		if (!cursorChecked) {
			cursorChecked = true;
			try {
				setCursor(Cursor.getDefaultCursor());
				cursorSupported = true;
			} catch (Throwable aError) {
				cursorSupported = false;
			}
		}

		// Set the header height
		headerHeight = 18;

		// Set the background color for this panel within the border
		setBackground(Color.white);

		// Set up a background color for the canvas
		contentArea.setBackground(Color.white);

		// Set up a flex grid. The list component gets the remaining space.
		GridBagLayout aGridBagLayout = new GridBagLayout();
		GridBagConstraints aGridBagConstraints = new GridBagConstraints();
		setLayout(aGridBagLayout);

		// Add the vertical scroll bar and content area with associated grid
		// bag constraints
		scrollBar = new BoundedScrollBar(Scrollbar.VERTICAL);
		// Must come after the scrollbar is created, because setRowHeight sets its line increment
		// and updateScrollBar reads the canvas.
		setRowHeight(19);

		// The top inset keeps the 18-pixel header plus the border line clear above the canvas.
		aGridBagConstraints.insets = new Insets(18 + 1, 1, 1, 0);
		aGridBagConstraints.weightx = 1;
		aGridBagConstraints.weighty = 1;
		aGridBagConstraints.fill = GridBagConstraints.BOTH;
		aGridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
		aGridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
		aGridBagLayout.setConstraints(contentArea, aGridBagConstraints);
		add(contentArea);

		aGridBagConstraints.insets = new Insets(18, 0, 0, 0);
		aGridBagConstraints.weightx = 0;
		aGridBagConstraints.fill = GridBagConstraints.VERTICAL;
		aGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		aGridBagLayout.setConstraints(scrollBar, aGridBagConstraints);
		add(scrollBar);

		setFont(Fonts.listFont);
	}

	public SortedListPanel() {
		this(18);
	}

	public SortedListPanel(boolean highlightEnabled) {
		this();
		// Set after the base constructor has run, so it overrides the field's default of false.
		this.highlightEnabled = highlightEnabled;
	}

	public SortedListPanel(ListOwner listOwner) {
		this();
		owner = listOwner;
	}

	/**
	 * Returns a new copy of the selection set, or null rather than an empty Vector when nothing is
	 * selected.
	 */
	public final Vector getSelectedItems() {
		if (selection.count > 0) {
			Vector selectedItems = new Vector();
			for (int n = 0; n < selection.count; ++n) {
				selectedItems.addElement(selection.elementAt(n));
			}
			return selectedItems;
		}
		return null;
	}

	/**
	 * Unlike clear, it also empties the selection set, but it leaves the scroll state, scrollbar
	 * and painting untouched and posts no event.
	 */
	public final void reset() {
		selection.clear();
		items.removeAllElements();
		selectedIndex = -1;
	}

	static boolean isHighlightEnabled(SortedListPanel panel) {
		return panel.highlightEnabled;
	}

	/**
	 * itemsOf2 and itemsOf both return the live items Vector, not a copy.
	 */
	static Vector itemsOf2(SortedListPanel panel) {
		return panel.items;
	}

	static ElementSource selectionOf(SortedListPanel panel) {
		return panel.selection;
	}

	static Vector itemsOf(SortedListPanel panel) {
		return panel.items;
	}

	static Color getHighlightColor() {
		return highlightColor;
	}

}
