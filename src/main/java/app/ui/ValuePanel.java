/*
 * Shows one ColorPreview swatch per colour in a 3 by 5 grid with 2 px gaps, so the 13 swatches
 * leave two cells empty. A swatch click arrives as an ACTION_EVENT whose argument is that swatch's
 * colour. That colour becomes the picker panel's colour and the panel refreshes, while other
 * events go on to Panel.
 */
package app.ui;

import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

// Swatches of the colour constants of java.awt.Color.
final class ValuePanel extends Panel
{

    private static final Color colors[] = {
        Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, 
        Color.red, Color.white, Color.yellow
    };
    private ColorPickerPanel panel;

    ValuePanel(ColorPickerPanel panel)
    {
        this.panel = panel;
        setLayout(new GridLayout(3, 5, 2, 2));
        for(int i = 0; i < colors.length; i++)
            add(new ColorPreview(colors[i]));

    }

    public final boolean handleEvent(Event event)
    {
        if(event.id == Event.ACTION_EVENT && (event.target instanceof ColorPreview))
        {
            panel.setColor((Color)event.arg);
            panel.refresh();
            return true;
        } else
        {
            return super.handleEvent(event);
        }
    }
}
