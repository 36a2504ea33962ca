package app.ui;

public abstract class ColoredSortKey extends SortKey {

	/**
	 * The row's RGB colour; 0 keeps the list's normal colour.
	 */
	public int rowColor;
}
