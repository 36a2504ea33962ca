/*
 * Tests for helpers in the same package: a data output stream that XORs written bytes with a
 * cycling key, an insets painter that stacks two borders, the string form of a resource entry, and
 * an element container with an enumeration.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Enumeration;

import org.junit.Test;

public class StreamsAndHelpersTest {

	@Test
	public void streamXorsEachByteWithTheNextKeyByteButNotRawInts() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Keys.key is static and shared, so it is set only around construction and cleared in
		// finally; the keyless stream below shows the output with no key.
		Keys.key = new byte[] {1, 2, 4};
		EncryptedDataOutputStream out;
		try {
			out = new EncryptedDataOutputStream(bytes);
		} finally {
			Keys.key = null;
		}
		out.writeByte(0x10);
		out.writeShort(0x1020);
		// Raw ints pass through unchanged and do not advance the key, so the UTF length's first
		// byte takes key index 1 again. After index 2 the key wraps to index 0, as the byte 'A' ^
		// 1 shows.
		out.writeRawInt(0x01020304);
		out.writeUTF("A\u00e9");
		out.flush();
		// The key starts at index 1; the UTF length (3) comes before the bytes.
		assertArrayEquals(new byte[] {0x12, 0x14, 0x21, 1, 2, 3, 4, 0x00 ^ 2, 0x03 ^ 4, 0x41 ^ 1,
			(byte) (0xc3 ^ 2), (byte) (0xa9 ^ 4)}, bytes.toByteArray());

		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		EncryptedDataOutputStream keyless = new EncryptedDataOutputStream(plain);
		keyless.writeInt(0x01020304);
		keyless.flush();
		// Without a key, writeInt writes its four bytes big-endian and unchanged.
		assertArrayEquals(new byte[] {1, 2, 3, 4}, plain.toByteArray());
	}

	/**
	 * Returns fixed insets and keeps the rectangle of the last paint call.
	 */
	static final class RecordingBorder implements InsetsProvider {
		final Insets insets;
		Rectangle painted;

		RecordingBorder(int top, int left, int bottom, int right) {
			insets = new Insets(top, left, bottom, right);
		}

		public void paint(Component component, Graphics graphics, int x, int y, int width, int height) {
			painted = new Rectangle(x, y, width, height);
		}

		public Insets getInsets(Component component) {
			return insets;
		}
	}

	@Test
	public void insetPainterAddsInsetsAndPaintsTheSecondInsideTheFirst() {
		RecordingBorder outer = new RecordingBorder(1, 2, 3, 4);
		RecordingBorder inner = new RecordingBorder(5, 6, 7, 8);
		RecordingBorder third = new RecordingBorder(1, 1, 1, 1);
		InsetPainter painter = new InsetPainter(new InsetPainter(outer, inner), third);

		// Insets add side by side: top 1 + 5 + 1 = 7, left 2 + 6 + 1 = 9, bottom 3 + 7 + 1 = 11,
		// right 4 + 8 + 1 = 13.
		assertEquals(new Insets(7, 9, 11, 13), painter.getInsets(null));
		painter.paint(null, null, 10, 20, 100, 50);
		assertEquals(new Rectangle(10, 20, 100, 50), outer.painted);
		// The inner border is painted inside the outer insets: x 10 + 2 = 12, y 20 + 1 = 21, width
		// 100 - 2 - 4 = 94, height 50 - 1 - 3 = 46.
		assertEquals(new Rectangle(12, 21, 94, 46), inner.painted);
		// The third is inset by both: x 10 + 2 + 6 = 18, y 20 + 1 + 5 = 26, width 100 - 8 - 12 =
		// 80, height 50 - 6 - 10 = 34.
		assertEquals(new Rectangle(18, 26, 80, 34), third.painted);
	}

	@Test
	public void resourceEntryShowsItsFieldsAndWhetherItIsBound() throws Exception {
		ResourceEntry entry = new ResourceEntry("home", new URL("file:/index.html"), "Home page", false, null, true);
		// With no owner set, the last word of the string form is false.
		assertEquals("home file:/index.html Home page false", entry.toString());
		entry.setOwner(new ResourceGroup() {
		});
		// After setOwner, the last word turns true.
		assertEquals("home file:/index.html Home page true", entry.toString());
	}

	@Test
	public void enumerationGivesTheElementsInOrderAndStopsAtTheFirstEmptySlot() {
		ElementSource source = new ElementSource(2, 0);
		source.addElement("a");
		source.addElement("b");
		source.addElement("c");
		source.addElement("d");
		// Removing "b" closes the gap, so the enumeration still reaches "c" and "d".
		source.removeElement("b");
		StringBuilder seen = new StringBuilder();
		for (Enumeration e = source.elements(); e.hasMoreElements();) {
			seen.append(e.nextElement());
		}
		assertEquals("acd", seen.toString());

		// After clear, the enumeration has no elements.
		source.clear();
		assertFalse(source.elements().hasMoreElements());
	}
}
