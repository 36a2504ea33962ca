package app.ui;

import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

// The colour dialog's R, G and B entry.
final class RgbPanel extends Panel
{

    private ColorPickerPanel panel;
    private TextField fields[];

    RgbPanel(ColorPickerPanel panel)
    {
        this.panel = panel;
        fields = new TextField[3];
        setLayout(new GridLayout(3, 2));
        for(int i = 0; i < 3; i++)
        {
            add(new Label("RGB".substring(i, i + 1)));
            add(fields[i] = new TextField(3));
        }

    }

    // The fields are filled from the panel's colour when the card shows.
    public final void show()
    {
        super.show();
        fill();
    }

    private void fill()
    {
        Color color = panel.getColor();
        fields[0].setText(String.valueOf(color.getRed()));
        fields[1].setText(String.valueOf(color.getGreen()));
        fields[2].setText(String.valueOf(color.getBlue()));
    }

    // Enter with three whole numbers in 0..255 sets the panel's colour; the fields then show the
    // current colour, whatever was typed.
    public final boolean handleEvent(Event event)
    {
        if(event.id != Event.ACTION_EVENT || !(event.target instanceof TextField))
            return super.handleEvent(event);
        try
        {
            int rgb = 0;
            for(int i = 0; i < 3; i++)
            {
                int value = Integer.parseInt(fields[i].getText().trim());
                if(value < 0 || value > 255)
                    throw new NumberFormatException();
                rgb = rgb << 8 | value;
            }

            panel.setColor(new Color(rgb));
            panel.refresh();
        }
        catch(NumberFormatException notWhole) { }
        fill();
        return true;
    }
}
