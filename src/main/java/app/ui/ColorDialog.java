package app.ui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

// A modal colour dialog; closing its window counts as Cancel.
public final class ColorDialog extends Dialog
{

    private Color initial;
    private Color selected;

    public ColorDialog(Frame parent, Color initial)
    {
        super(parent, true);
        this.initial = initial;
        // The picker starts from the dialog's background.
        setBackground(initial);
        add("Center", new ColorPickerPanel(this));
        pack();
    }

    final Color getPreviewSource()
    {
        return initial;
    }

    final void applyColor(Color color)
    {
        selected = color;
    }

    // The chosen colour once the dialog has closed; null when it was cancelled.
    public final Color getSelectedColor()
    {
        return selected;
    }

    final void closeDialog()
    {
        hide();
        dispose();
    }

    public final boolean handleEvent(Event event)
    {
        if(event.id == Event.WINDOW_DESTROY)
        {
            closeDialog();
            return true;
        } else
        {
            return super.handleEvent(event);
        }
    }
}
