package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

// Referenced classes of package app.ui:
//            ComponentLayout, InsetsProvider

public final class InsetPainter extends ComponentLayout
{

    private InsetsProvider first;
    private InsetsProvider second;

    public InsetPainter()
    {
        first = null;
        second = null;
    }

    public InsetPainter(InsetsProvider capacity, InsetsProvider capacity1)
    {
        first = capacity;
        second = capacity1;
    }

    public final void paint(Component capacity, Graphics capacity1, int capacity2, int capacity3, int capacity4, int capacity5)
    {
        if(first != null)
        {
            first.paint(capacity, capacity1, capacity2, capacity3, capacity4, capacity5);
            Insets insets = first.getInsets(capacity);
            capacity2 += insets.left;
            capacity3 += insets.top;
            capacity4 = capacity4 - insets.right - insets.left;
            capacity5 = capacity5 - insets.bottom - insets.top;
        }
        if(second != null)
            second.paint(capacity, capacity1, capacity2, capacity3, capacity4, capacity5);
    }

    public final Insets getInsets(Component capacity)
    {
        Insets capacity1 = new Insets(0, 0, 0, 0);
        capacity1.bottom = 0;
        capacity1.right = 0;
        capacity1.left = 0;
        capacity1.top = 0;
        if(first != null)
        {
            Insets insets = first.getInsets(capacity);
            capacity1.top += insets.top;
            capacity1.left += insets.left;
            capacity1.right += insets.right;
            capacity1.bottom += insets.bottom;
        }
        if(second != null)
        {
            Insets insets = second.getInsets(capacity);
            capacity1.top += insets.top;
            capacity1.left += insets.left;
            capacity1.right += insets.right;
            capacity1.bottom += insets.bottom;
        }
        return capacity1;
    }
}
