/*
 * Pairs a SortKey with the row's flag and colours; state, icon index and image come straight from
 * the key.
 */
package app.ui;

import java.awt.Color;
import java.awt.Image;

final class Row {
	SortKey key;
	boolean flagged;
	Color foreground;
	Color background;

	Row(SortedListPanel list, SortableListener listener, SortKey key) {
		this.key = key;
	}

	int getState() {
		return key.getState();
	}

	int getIconIndex() {
		return key.getIconIndex();
	}

	Image getImage() {
		return key.getImage();
	}
}
