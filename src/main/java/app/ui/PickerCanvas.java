package app.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.image.MemoryImageSource;

// The 150 x 150 field of the colour dialog: x and y give the two values of the panel's mode.
final class PickerCanvas extends Canvas
{

    HsbColorModel model;
    private ColorPickerPanel panel;

    PickerCanvas(ColorPickerPanel panel)
    {
        this.panel = panel;
    }

    public final void paint(Graphics graphics)
    {
        graphics.drawImage(createImage(new MemoryImageSource(150, 150, model.pixels, 0, 150)), 0, 0, this);
        graphics.setXORMode(Color.white);
        graphics.drawOval(panel.cursorPoint.x - 5, panel.cursorPoint.y - 5, 10, 10);
    }

    public final void update(Graphics graphics)
    {
        paint(graphics);
    }

    public final Dimension preferredSize()
    {
        return new Dimension(150, 150);
    }

    // Hands the panel the colour at x (across) and y (down, from 1 at the top) of the picker, with
    // the value that the panel's mode holds.
    static void pick(ColorPickerPanel panel, float across, float down, float held)
    {
        switch(panel.mode)
        {
        case 0: // '\0'
            panel.updateFromHsb(held, 1.0F - across, down);
            break;

        case 1: // '\001'
            panel.updateFromHsb(across, held, down);
            break;

        case 2: // '\002'
            panel.updateFromHsb(across, down, held);
            break;
        }
    }

    public final boolean handleEvent(Event event)
    {
        if(event.id != Event.MOUSE_DOWN && event.id != Event.MOUSE_DRAG)
            return super.handleEvent(event);
        float across = Math.min(Math.max(event.x, 0), 150) / 150F;
        float down = 1.0F - Math.min(Math.max(event.y, 0), 150) / 150F;
        HsbColorModel model = panel.model;
        pick(panel, across, down, panel.mode == 0 ? model.getHue() : panel.mode == 1 ? model.getSaturation() : model.getBrightness());
        return true;
    }
}
