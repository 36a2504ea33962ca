package app.ui;

import java.awt.Scrollbar;

/**
 * getMaximum() is the largest value the bar can take: its maximum less the visible amount.
 */
final class BoundedScrollBar extends Scrollbar {

	BoundedScrollBar(int orientation) {
		super(orientation);
	}

	public int getMaximum() {
		return super.getMaximum() - getVisibleAmount();
	}
}
