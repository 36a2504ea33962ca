/*
 * Combines two InsetsProvider painters. The first paints the full rectangle, the second paints
 * inside what remains after the first's insets, and getInsets reports the sum of both. Either
 * provider may be null and is then skipped.
 */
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

    public InsetPainter(InsetsProvider outer, InsetsProvider inner)
    {
        first = outer;
        second = inner;
    }

    public final void paint(Component component, Graphics graphics, int x, int y, int width, int height)
    {
        if(first != null)
        {
            first.paint(component, graphics, x, y, width, height);
            Insets insets = first.getInsets(component);
            // Example: a 0,0,100x50 area with first insets of 2 on every side gives the second
            // painter 2,2,96x46.
            x += insets.left;
            y += insets.top;
            width = width - insets.right - insets.left;
            height = height - insets.bottom - insets.top;
        }
        if(second != null)
            second.paint(component, graphics, x, y, width, height);
    }

    public final Insets getInsets(Component component)
    {
        // Adds each side of both providers; with both null, the result is all zeros.
        Insets total = new Insets(0, 0, 0, 0);
        if(first != null)
        {
            Insets insets = first.getInsets(component);
            total.top += insets.top;
            total.left += insets.left;
            total.right += insets.right;
            total.bottom += insets.bottom;
        }
        if(second != null)
        {
            Insets insets = second.getInsets(component);
            total.top += insets.top;
            total.left += insets.left;
            total.right += insets.right;
            total.bottom += insets.bottom;
        }
        return total;
    }
}
