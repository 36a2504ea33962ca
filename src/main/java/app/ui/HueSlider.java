/*
 * Paints a 16 x 150 strip from the model's pixels, a black pointer at the current value (1 at the
 * top), and that value scaled by maxValue with a unit suffix chosen by hueMode. Pressing or
 * dragging turns the mouse height into a new held value. It passes that value to PickerCanvas.pick
 * with the panel's cursor point, so the picked colour changes only in that value.
 */
package app.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.image.MemoryImageSource;

// The strip beside the picker: it holds the value that the panel's mode keeps fixed in the picker.
final class HueSlider extends Canvas
{

    HsbColorModel model;
    float value;
    boolean hueMode;
    int maxValue;
    private ColorPickerPanel panel;

    HueSlider(ColorPickerPanel panel)
    {
        this.panel = panel;
    }

    public final void paint(Graphics graphics)
    {
        graphics.drawImage(createImage(new MemoryImageSource(16, 150, model.pixels, 0, 16)), 0, 0, this);
        // A value of 0.5 puts the pointer at y 75.
        int y = 150 - (int)(value * 150F);
        graphics.setColor(Color.black);
        graphics.fillPolygon(new int[] {
            18, 24, 24
        }, new int[] {
            y, y - 4, y + 4
        }, 3);
        graphics.drawString(Math.round(value * maxValue) + (hueMode ? "\260" : "%"), 0, 163);
    }

    public final Dimension preferredSize()
    {
        return new Dimension(32, 165);
    }

    public final boolean handleEvent(Event event)
    {
        if(event.id != Event.MOUSE_DOWN && event.id != Event.MOUSE_DRAG)
            return super.handleEvent(event);
        float value = 1.0F - Math.min(Math.max(event.y, 0), 150) / 150F;
        PickerCanvas.pick(panel, panel.cursorPoint.x / 150F, 1.0F - panel.cursorPoint.y / 150F, value);
        return true;
    }
}
