package app.ui;

import java.awt.Image;

/**
 * An item of a SortedListPanel, written by the caller.
 */
public abstract class SortKey {

	/**
	 * Negative, 0 or positive as this item sorts before, with or after the other one on the field.
	 */
	public abstract int compare(SortKey other, String field);

	/**
	 * The cell's text for the field, never null.
	 */
	public abstract String getText(String field);

	/**
	 * 8 gives the row a green frame and 9 a yellow one.
	 */
	public int getState() {
		return 0;
	}

	/**
	 * An index into Icons, 0 for none.
	 */
	public int getIconIndex() {
		return 0;
	}

	/**
	 * Drawn in place of the text when not null.
	 */
	public Image getImage() {
		return null;
	}
}
