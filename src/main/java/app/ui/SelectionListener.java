package app.ui;

/**
 * Told, through an IdleNotifier, when the list loses the focus.
 */
public interface SelectionListener {
	void selectionMade(SortedListPanel list);
}
