package app.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowEvent;

// A modal colour dialog; closing its window counts as Cancel.
public final class ColorDialog extends Dialog
{

    private Color initial;
    private Color selected;

    public ColorDialog(Frame parent, Color initial)
    {
        super(parent, true);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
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

    // A window listener (the input methods add one once a field has the focus) keeps the old
    // WINDOW_DESTROY from handleEvent, so the close is taken in the new model.
    protected final void processWindowEvent(WindowEvent event)
    {
        if(event.getID() == WindowEvent.WINDOW_CLOSING)
            closeDialog();
        else
            super.processWindowEvent(event);
    }
}
