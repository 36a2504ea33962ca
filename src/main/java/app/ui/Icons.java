package app.ui;

import java.awt.Image;

/**
 * The list's icons by index. No art ships: the slots start empty and the program puts its images in.
 */
public final class Icons {
	private static final Icons instance = new Icons();

	public Image[] images = new Image[32];

	public static Icons getInstance() {
		return instance;
	}
}
