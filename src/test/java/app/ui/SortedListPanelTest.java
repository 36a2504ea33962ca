/*
 * Tests for SortedListPanel. Each test calls show to add two sortable columns, optionally sort by
 * name, display the panel in a Recorder frame, drain the event queue and wait for any pending
 * sort. Input is simulated by posting AWT 1.0 style mouse and key events to the panel, whose
 * header takes header clicks, or to its first child, which holds the rows. Results are read
 * through order(), the selection getters and the newest recorded event of a given id. The y
 * offsets used assume rows 19 pixels high.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class SortedListPanelTest {

	/**
	 * A test row that sorts and prints by either its "name" or its "number" field; toString joins
	 * the two, so ("b", 2) prints as "b2", the form order() lists.
	 */
	static final class Item extends ColoredSortKey {
		final String name;
		final int number;
		int state;

		Item(String name, int number) {
			this.name = name;
			this.number = number;
		}

		public int compare(SortKey other, String field) {
			Item item = (Item) other;
			// Any field other than "name" compares by number, so the subtraction's sign gives the
			// order for the small values used here.
			return field.equals("name") ? name.compareTo(item.name) : number - item.number;
		}

		public String getText(String field) {
			return field.equals("name") ? name : String.valueOf(number);
		}

		public int getState() {
			return state;
		}

		public String toString() {
			return name + number;
		}
	}

	/** Keeps the events that the list posts up to its frame. */
	static final class Recorder extends Frame {
		final Vector<Event> events = new Vector<Event>();

		/**
		 * Returning true keeps each event here once it is recorded.
		 */
		public boolean handleEvent(Event event) {
			events.addElement(event);
			return true;
		}

		/**
		 * Scans from the end so the newest event with that id wins; gives null if none was
		 * recorded.
		 */
		Event last(int id) {
			for (int i = events.size() - 1; i >= 0; --i) {
				if (events.elementAt(i).id == id) {
					return events.elementAt(i);
				}
			}
			return null;
		}
	}

	/**
	 * JUnit builds a fresh test instance per test, so every test gets its own frame, columns and
	 * panel.
	 */
	private Recorder frame = new Recorder();
	private SortedListPanel list;
	private Column name = new Column("Name", "name");
	private Column number = new Column("Number", "number");

	private void show(SortedListPanel panel, boolean sorted) throws Exception {
		list = panel;
		name.setSortable(true);
		number.setSortable(true);
		list.addColumn(name);
		list.addColumn(number);
		if (sorted) {
			list.enableSorting(true);
			list.setSortColumn(name);
		}
		frame.add("Center", list);
		frame.setSize(300, 200);
		frame.show();
		// Waits until events queued so far, such as those from showing the frame, have been
		// handled.
		EventQueue.invokeAndWait(() -> { });
		awaitSort();
	}

	@After
	public void dispose() {
		frame.dispose();
	}

	/**
	 * Polls about two seconds (200 tries of 10 ms) for the background sort flag to clear, then
	 * fails if it is still set.
	 */
	private void awaitSort() throws InterruptedException {
		for (int i = 0; i < 200 && list.sortPending; ++i) {
			Thread.sleep(10);
		}
		assertFalse(list.sortPending);
	}

	/**
	 * Joins the rows' toString values with spaces, e.g. "a3 b1 b2 c0".
	 */
	private String order() {
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < list.getItemCount(); ++i) {
			order.append(list.getItem(i)).append(' ');
		}
		return order.toString().trim();
	}

	private Component content() {
		return list.getComponent(0);
	}

	private void mouse(Component target, int id, int x, int y) {
		// The arguments are target, time, id, x, y, key and modifiers.
		target.postEvent(new Event(target, 0, id, x, y, 0, 0));
	}

	private void click(int x, int y) {
		mouse(list, Event.MOUSE_DOWN, x, y);
		mouse(list, Event.MOUSE_UP, x, y);
	}

	private void key(int id, int key) {
		content().postEvent(new Event(content(), 0, id, 0, 0, key, 0));
	}

	private Item[] addItems() {
		// Two items share the name "b" so that tie-breaking shows, and numbers run in a different
		// order than names.
		Item[] items = {new Item("b", 2), new Item("a", 3), new Item("b", 1), new Item("c", 0)};
		for (Item item : items) {
			list.addItem(item);
		}
		return items;
	}

	@Test
	public void itemsComeOutSortedAndHeaderClicksResortAndReverse() throws Exception {
		show(new SortedListPanel(), true);
		addItems();
		// Ties on the name are broken by the next sortable column.
		assertEquals("a3 b1 b2 c0", order());

		// Twenty pixels past the name column's width lies inside the Number header (header row at
		// y 5), so this sorts ascending by number: c0 b1 b2 a3.
		click(name.getWidth() + 20, 5);
		awaitSort();
		assertEquals("c0 b1 b2 a3", order());

		list.setSelectedIndex(1);
		// A second click on the Number header reverses to descending, and the selection follows
		// item b1 to its new row.
		click(list.size().width - 5, 5);
		assertEquals("a3 b2 b1 c0", order());
		assertEquals("b1", list.getSelectedItem().toString());
		// A later click on a divider does not repeat the reversal.
		click(name.getWidth(), 5);
		assertEquals("a3 b2 b1 c0", order());
		// The new item lands at its sorted place: d1 ties b1 on number and is ordered ahead of it
		// by name, also reversed.
		list.addItem(new Item("d", 1));
		assertEquals("a3 b2 d1 b1 c0", order());

		// With sorting off, choosing a sort column leaves the rows as they were.
		list.enableSorting(false);
		list.setSortColumn(name);
		awaitSort();
		assertEquals("a3 b2 d1 b1 c0", order());
	}

	@Test
	public void arrowKeysMoveTheSelectionAndEnterPostsTheItem() throws Exception {
		show(new SortedListPanel(), false);
		Item[] items = addItems();
		// Row 1 spans y 19 to 37 in the row area.
		mouse(content(), Event.MOUSE_DOWN, 5, 19 + 5);
		assertEquals(1, list.getSelectedIndex());
		key(Event.KEY_ACTION, Event.DOWN);
		key(Event.KEY_ACTION, Event.DOWN);
		// The third DOWN starts on the last row (index 3 of four), so the selection stays there.
		key(Event.KEY_ACTION, Event.DOWN);
		assertEquals(3, list.getSelectedIndex());
		key(Event.KEY_ACTION, Event.UP);
		assertEquals(2, list.getSelectedIndex());
		// Unsorted rows keep insertion order, so row 2 is items[2].
		key(Event.KEY_PRESS, Event.ENTER);
		assertSame(items[2], frame.last(Event.ACTION_EVENT).arg);

		// Cleared so that last() finds only the event from the double click.
		frame.events.clear();
		Event doubleClick = new Event(content(), 0, Event.MOUSE_DOWN, 5, 5, 0, 0);
		doubleClick.clickCount = 2;
		content().postEvent(doubleClick);
		assertSame(items[0], frame.last(Event.ACTION_EVENT).arg);
	}

	@Test
	public void removingRowsKeepsTheSelectionOnTheSameItem() throws Exception {
		show(new SortedListPanel(), false);
		Item[] items = addItems();
		list.setSelectedIndex(2);
		// The selected item shifts from index 2 to 1 but stays selected.
		list.removeItemAt(0);
		assertSame(items[2], list.getSelectedItem());
		// Removing the selected item gives the selection to items[3], which moves into its row.
		list.removeItem(items[2]);
		assertSame(items[3], list.getSelectedItem());
		// The selected last row gives the selection to the one before.
		list.removeItemAt(1);
		assertSame(items[1], list.getSelectedItem());

		// An index past the end clears the selection and posts a LIST_DESELECT event with a null
		// argument.
		list.setSelectedIndex(5);
		assertEquals(-1, list.getSelectedIndex());
		assertNull(list.getSelectedItem());
		assertNull(frame.last(Event.LIST_DESELECT).arg);
	}

	@Test
	public void draggingAHeaderDividerResizesTheColumnDownTo15Pixels() throws Exception {
		show(new SortedListPanel(), true);
		assertEquals(80, name.getWidth());
		// The name column starts 80 pixels wide, so x 80 is its divider; drags then set the width
		// to the mouse x.
		mouse(list, Event.MOUSE_DOWN, 80, 5);
		mouse(list, Event.MOUSE_DRAG, 110, 5);
		assertEquals(110, name.getWidth());
		mouse(list, Event.MOUSE_DRAG, 50, 5);
		assertEquals(50, name.getWidth());
		// A drag to x -100 stops at the 15 pixel minimum.
		mouse(list, Event.MOUSE_DRAG, -100, 5);
		assertEquals(15, name.getWidth());
	}

	@Test
	public void clicksWithHighlightingAddAndRemoveItemsOfTheSelection() throws Exception {
		show(new SortedListPanel(true), false);
		Item[] items = addItems();
		// Before any click, the multi-select getter gives null rather than an empty list.
		assertNull(list.getSelectedItems());
		mouse(content(), Event.MOUSE_DOWN, 5, 5);
		mouse(content(), Event.MOUSE_DOWN, 5, 2 * 19 + 5);
		assertEquals(Arrays.asList(items[0], items[2]), list.getSelectedItems());
		// Clicking an already selected row takes it out of the selection; reset below empties it
		// back to null.
		mouse(content(), Event.MOUSE_DOWN, 5, 5);
		assertEquals(Arrays.asList(items[2]), list.getSelectedItems());
		list.reset();
		assertNull(list.getSelectedItems());
	}

	@Test
	public void selectingARowOutOfViewScrollsItInAndTheBarScrollsBack() throws Exception {
		show(new SortedListPanel(), false);
		for (int i = 0; i < 30; ++i) {
			list.addItem(new Item("n", i));
		}
		int height = content().size().height;
		list.setSelectedIndex(29);
		// After selecting the last of 30 rows, its bottom edge fits within the row area, with 2
		// pixels of slack, and its top is below 0.
		assertTrue(list.rowY(29) + 19 <= height + 2);
		assertTrue(list.rowY(29) > 0);
		Scrollbar bar = (Scrollbar) list.getComponent(1);
		// The scrollbar tracks the scroll and sits at its maximum.
		assertEquals(bar.getMaximum(), bar.getValue());

		bar.setValue(0);
		// Posting SCROLL_ABSOLUTE after moving the bar scrolls the rows back so row 0 starts at y
		// 0.
		bar.postEvent(new Event(bar, Event.SCROLL_ABSOLUTE, null));
		assertEquals(0, list.rowY(0));
		assertEquals(0, list.rowAt(5));
	}

	@Test
	public void rowsArePaintedInTheirStateFlagAndColours() throws Exception {
		show(new SortedListPanel(), false);
		Item framed = new Item("x", 1);
		framed.state = 8;
		Item coloured = new Item("y", 2);
		coloured.rowColor = 0x123456;
		list.addItem(framed);
		list.addItem(coloured);
		list.addItem(new Item("z", 3));
		// Row 0 has state 8 and the item flag set, row 1 has its own row colour, and row 2 is
		// selected.
		list.setItemFlag(framed, true);
		list.setSelectedIndex(2);

		BufferedImage image = new BufferedImage(300, 60, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 3; ++i) {
			list.paintRow(i, image.getGraphics());
		}
		// Row 0 shows dark green at its left edge and red at (5, 9).
		assertEquals(Color.green.darker().getRGB(), image.getRGB(0, 5));
		assertEquals(Color.red.getRGB(), image.getRGB(5, 9));
		// Row 1 occupies y 19 to 37; an RGB image reads back with full alpha, hence the 0xff
		// prefix.
		assertEquals(0xff123456, image.getRGB(250, 19 + 5));
		assertEquals(list.selectionColor.getRGB(), image.getRGB(250, 2 * 19 + 5));

		// Header text keeps its y and alignment: right-aligned in the band from y 20.
		image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		SortedListPanel.drawCellText(image.getGraphics(), "Size", 0, 20, 100, 19, 2, false);
		int left = 100;
		for (int y = 0; y < 40; ++y) {
			for (int x = 0; x < 100; ++x) {
				// A new TYPE_INT_RGB image is all opaque black, so any other pixel is drawn text.
				if (image.getRGB(x, y) != 0xff000000) {
					assertTrue(y >= 20);
					left = Math.min(left, x);
				}
			}
		}
		assertTrue(left > 50 && left < 100);
	}

	@Test
	public void headerToolTipsAndTheFocusListenerAreTold() throws Exception {
		show(new SortedListPanel(), true);
		name.setToolTips("by name", "sorted by name");
		number.setToolTips("by number", "sorted by number");
		mouse(list, Event.MOUSE_MOVE, 10, 5);
		// Over the sorted name column the header posts event id 7689 carrying the second tool tip
		// string.
		assertEquals("sorted by name", frame.last(7689).arg);
		mouse(list, Event.MOUSE_MOVE, 100, 5);
		// Over the unsorted number column it carries the first string.
		assertEquals("by number", frame.last(7689).arg);

		Vector<SortedListPanel> told = new Vector<SortedListPanel>();
		// The listener records the panel each time it is told.
		list.setEventListener(told::addElement);
		list.postEvent(new Event(list, Event.LOST_FOCUS, null));
		for (int i = 0; i < 200 && told.isEmpty(); ++i) {
			Thread.sleep(10);
		}
		// A second focus loss and a 200 ms wait follow, and the panel is still expected exactly
		// once.
		list.postEvent(new Event(list, Event.LOST_FOCUS, null));
		Thread.sleep(200);
		assertEquals(Arrays.asList(list), told);
	}
}
