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

    public final boolean handleEvent(Event event)
    {
        if(event.id != Event.MOUSE_DOWN && event.id != Event.MOUSE_DRAG)
            return super.handleEvent(event);
        float across = (float)Math.min(Math.max(event.x, 0), 150) / 150F;
        float down = 1.0F - (float)Math.min(Math.max(event.y, 0), 150) / 150F;
        switch(panel.mode)
        {
        case 0: // '\0'
            panel.updateFromHsb(panel.model.getHue(), 1.0F - across, down);
            break;

        case 1: // '\001'
            panel.updateFromHsb(across, panel.model.getSaturation(), down);
            break;

        case 2: // '\002'
            panel.updateFromHsb(across, down, panel.model.getBrightness());
            break;
        }
        return true;
    }
}
