/*
 * Paints a border for a component in a given rectangle and reports the insets it takes.
 */
package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public interface InsetsProvider
{

    public abstract void paint(Component component, Graphics graphics, int x, int y, int width, int height);

    public abstract Insets getInsets(Component component);
}
