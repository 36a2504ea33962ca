/*
 * Paints a bordered panel into a 40 x 30 image and reads the middle pixel of its top edge. It
 * expects black for a raised border and grey after setRaised(false, false), with 3-pixel insets on
 * every side.
 */
package app.client;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Label;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class BorderedPanelTest {

	private static int outline(BorderedPanel panel) {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		return image.getRGB(20, 0) & 0xffffff;
	}

	@Test
	public void outlineIsBlackWhenRaisedAndGreyWhenNot() {
		BorderedPanel panel = new BorderedPanel(new Label("inside"));
		panel.setSize(40, 30);
		assertEquals(new Insets(3, 3, 3, 3), panel.insets());
		assertEquals(0x000000, outline(panel));
		panel.setRaised(false, false);
		assertEquals(Color.gray.getRGB() & 0xffffff, outline(panel));
	}
}
