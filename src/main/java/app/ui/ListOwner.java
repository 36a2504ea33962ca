package app.ui;

/**
 * The caller's component that owns a SortedListPanel.
 */
public interface ListOwner {
}
