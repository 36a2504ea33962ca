/*
 * Opens the example frame, checks that its six rows sort by name, then drives the colour dialog
 * from a second thread and checks the selection colour it returns. The modal dialog blocks the
 * button's handler, so answerDialog polls for the showing ColorDialog, clicks its green swatch and
 * presses OK, which lets the handler resume.
 */
package app;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Window;

import org.junit.Test;

import app.ui.ColorDialog;

public class ExampleTest {

	/**
	 * Depth-first search by simple class name, with optional background and Button label filters;
	 * the label check casts, so it suits buttons only.
	 */
	private static Component find(Container container, String className, Color background, String label) {
		for (Component component : container.getComponents()) {
			if (component.getClass().getSimpleName().equals(className)
				&& (background == null || component.getBackground().equals(background))
				&& (label == null || ((Button) component).getLabel().equals(label))) {
				return component;
			}
			if (component instanceof Container) {
				Component found = find((Container) component, className, background, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for the modal dialog, picks the green swatch and presses OK. */
	private static void answerDialog() {
		try {
			// Polls up to 500 times, 10 ms apart, about 5 seconds in all.
			for (int i = 0; i < 500; ++i) {
				for (Window window : Window.getWindows()) {
					if (window instanceof ColorDialog && window.isShowing()) {
						Component swatch = find(window, "ColorPreview", Color.green, null);
						swatch.postEvent(new Event(swatch, 0, Event.MOUSE_DOWN, 2, 2, 0, 0));
						Component ok = find(window, "ColorButton", null, "OK");
						ok.postEvent(new Event(ok, Event.ACTION_EVENT, null));
						return;
					}
				}
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
		}
	}

	@Test
	public void theExampleShowsItsSortedListAndPicksTheSelectionColour() throws Exception {
		Example example = new Example();
		example.show();
		try {
			assertEquals(6, example.list.getItemCount());
			assertEquals("app.cfg", example.list.getItem(0).getText("name"));
			assertEquals("session.log", example.list.getItem(5).getText("name"));

			new Thread(ExampleTest::answerDialog).start();
			Component button = find(example, "Button", null, "Selection colour...");
			// invokeAndWait returns only after the modal dialog closes and the handler finishes,
			// so the assertion sees the new colour.
			EventQueue.invokeAndWait(() -> button.postEvent(new Event(button, Event.ACTION_EVENT, null)));
			assertEquals(Color.green, example.list.selectionColor);
		} finally {
			example.dispose();
		}
	}
}
