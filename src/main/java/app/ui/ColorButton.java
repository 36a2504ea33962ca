package app.ui;

import java.awt.Button;
import java.awt.Dimension;

final class ColorButton extends Button
{

    private int width;
    private int height;

    ColorButton(int width, int height)
    {
        this.width = width;
        this.height = height;
        // Its container's foreground and background are one colour.
        setBackground(Theme.current.panelBackground);
        setForeground(Theme.current.panelForeground);
    }

    // Sizes the button to its width and height once its label is set.
    final void updateLayout()
    {
        resize(width, height);
    }

    public final Dimension preferredSize()
    {
        return new Dimension(width, height);
    }
}
