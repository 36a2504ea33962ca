/*
 * Exercises ColorDialog through its ColorPickerPanel by posting old-style events to swatches,
 * picker, slider, checkboxes and buttons, then reading the panel's colour and its text fields. The
 * read-only fields show hue, saturation and brightness, and the editable ones hold the RGB entry.
 * Two tests set the static FeatureFlags.mode to 1 before opening the dialog, so restore puts it
 * back to 0 after each test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class ColorDialogTest {

	private Frame frame = new Frame();
	private ColorDialog dialog;
	private ColorPickerPanel panel;

	private void open(Color color) {
		dialog = new ColorDialog(frame, color);
		panel = (ColorPickerPanel) find(dialog, ColorPickerPanel.class).elementAt(0);
	}

	@After
	public void restore() {
		FeatureFlags.mode = 0;
		frame.dispose();
	}

	/**
	 * Collects every descendant of the type, depth first, in tree order; that order fixes which
	 * RGB field rgbField returns.
	 */
	private static Vector<Component> find(Container container, Class<?> type) {
		Vector<Component> found = new Vector<Component>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.addElement(component);
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}

	private Component labelled(Class<?> type, String label) {
		for (Component component : find(panel, type)) {
			String text = (component instanceof Button) ? ((Button) component).getLabel()
				: ((Checkbox) component).getLabel();
			if (text.equals(label)) {
				return component;
			}
		}
		throw new AssertionError(label);
	}

	private void action(Component target) {
		target.postEvent(new Event(target, Event.ACTION_EVENT, null));
	}

	private void press(Component target, int id, int x, int y) {
		target.postEvent(new Event(target, 0, id, x, y, 0, 0));
	}

	/** The read-only H, S and B fields, or the R, G and B entry. */
	private String fields(boolean editable) {
		StringBuilder text = new StringBuilder();
		for (Component field : find(panel, TextField.class)) {
			if (((TextField) field).isEditable() == editable) {
				text.append(((TextField) field).getText()).append(' ');
			}
		}
		return text.toString().trim();
	}

	private TextField rgbField(int index) {
		return (TextField) find((Container) find(panel, RgbPanel.class).elementAt(0), TextField.class).elementAt(index);
	}

	private void pickSwatch(Color color) {
		for (Component swatch : find(panel, ColorPreview.class)) {
			// Only a selectable swatch posts an ACTION_EVENT on a mouse press.
			if (swatch.getBackground().equals(color) && ((ColorPreview) swatch).selectable) {
				press(swatch, Event.MOUSE_DOWN, 2, 2);
				return;
			}
		}
		throw new AssertionError(color);
	}

	@Test
	public void opensOnTheColourAndOkGivesThePickedSwatchWhileCancelGivesNone() throws Exception {
		open(new Color(0x3366cc));
		float[] hsb = Color.RGBtoHSB(0x33, 0x66, 0xcc, null);
		assertEquals(Math.round(hsb[0] * 359) + " " + Math.round(hsb[1] * 100) + " " + Math.round(hsb[2] * 100),
			fields(false));

		pickSwatch(Color.orange);
		// Orange is (255, 200, 0): its hue 200/255/6 = 0.131 times 359 rounds to 47, with full
		// saturation and brightness.
		assertEquals("47 100 100", fields(false));
		action(labelled(Button.class, "OK"));
		assertEquals(Color.orange, dialog.getSelectedColor());

		open(Color.white);
		pickSwatch(Color.red);
		action(labelled(Button.class, "Cancel"));
		assertNull(dialog.getSelectedColor());
		open(Color.white);
		// show() blocks for a modal dialog, so it runs on its own thread while this one waits up
		// to 5 s for the focus.
		Thread shown = new Thread(dialog::show);
		shown.start();
		for (int i = 0; i < 500 && dialog.getFocusOwner() == null; ++i) {
			Thread.sleep(10);
		}
		// On the event thread, after the focus events that give the shown dialog its input-method listener.
		EventQueue.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		shown.join(5000);
		assertFalse(shown.isAlive() || dialog.isVisible());
		assertNull(dialog.getSelectedColor());
	}

	private int pixelUnder(int x, int y) {
		// The picker model is row-major and 150 pixels wide.
		return panel.model.pixels[y * 150 + x];
	}

	@Test
	public void thePickerGivesTheColourItShowsAndTheSliderChangesTheHeldValue() {
		FeatureFlags.mode = 1;
		open(new Color(0x3366cc));
		Component picker = find(panel, PickerCanvas.class).elementAt(0);
		Component slider = find(panel, HueSlider.class).elementAt(0);

		press(picker, Event.MOUSE_DOWN, 40, 60);
		assertEquals(pixelUnder(40, 60), panel.getColor().getRGB());
		press(slider, Event.MOUSE_DRAG, 5, 75);
		// The slider at y 75 gives hue 0.5, which is 180 after rounding 0.5 x 359; the earlier
		// press kept saturation 1 - 40/150 = 0.73 and brightness 1 - 60/150 = 0.6.
		assertEquals("180 73 60", fields(false));
		// Out-of-range points clamp to (150, 0), giving saturation 0 and brightness 1, with hue
		// still 0.5.
		press(picker, Event.MOUSE_DRAG, 400, -10);
		assertEquals(Color.HSBtoRGB(0.5F, 0, 1), panel.getColor().getRGB());

		action(labelled(Checkbox.class, "S"));
		press(picker, Event.MOUSE_DOWN, 100, 30);
		assertEquals(pixelUnder(100, 30), panel.getColor().getRGB());
		press(slider, Event.MOUSE_DOWN, 5, 150);
		// With saturation held, the slider at the bottom sets it to 0; the earlier press gave hue
		// 100/150 x 359 = 239 and brightness 1 - 30/150 = 0.8.
		assertEquals("239 0 80", fields(false));
	}

	@Test
	public void rgbEntrySetsTheColourOnlyForThreeNumbersIn0To255() {
		FeatureFlags.mode = 1;
		open(Color.white);
		pickSwatch(Color.blue);
		// Shows the RGB card, whose show() fills the fields from the current colour.
		action(labelled(Checkbox.class, "p"));
		TextField red = rgbField(0);
		TextField green = rgbField(1);
		TextField blue = rgbField(2);
		assertEquals("0 0 255", fields(true));

		red.setText("10");
		green.setText("20");
		blue.setText("30");
		action(blue);
		assertEquals(new Color(10, 20, 30), panel.getColor());
		red.setText("256");
		action(red);
		green.setText("x");
		action(green);
		// 256 fails the range check and "x" fails parsing, so the colour stays, and the fields are
		// refilled from it.
		assertEquals(new Color(10, 20, 30), panel.getColor());
		assertEquals("10 20 30", fields(true));
	}
}
