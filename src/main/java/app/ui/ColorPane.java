package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

// Frames its content in a 3D frame of its background colour.
final class ColorPane extends Panel
{

    public final void paint(Graphics graphics)
    {
        Dimension size = size();
        graphics.setColor(getBackground());
        graphics.draw3DRect(0, 0, size.width - 1, size.height - 1, true);
    }

    public final Insets insets()
    {
        return new Insets(2, 2, 2, 2);
    }
}
