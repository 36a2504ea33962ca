package app.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;

// A small swatch; a click on a selectable one posts an ACTION_EVENT carrying its colour.
final class ColorPreview extends Canvas
{

    boolean selectable;

    ColorPreview(Color color)
    {
        selectable = true;
        setBackground(color);
        resize(40, 20);
    }

    public final boolean handleEvent(Event event)
    {
        if(event.id == Event.MOUSE_DOWN && selectable)
        {
            postEvent(new Event(this, Event.ACTION_EVENT, getBackground()));
            return true;
        } else
        {
            return super.handleEvent(event);
        }
    }
}
