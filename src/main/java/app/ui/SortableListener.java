package app.ui;

/**
 * Implemented by SortedListPanel and handed to its canvas and rows, which call nothing through it.
 */
interface SortableListener {
}
