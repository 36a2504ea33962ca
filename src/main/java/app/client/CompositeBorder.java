/*
 * Combines two decorations into one border, and either may be null. paint draws the first over the
 * full area, asks it for its insets and draws the second in the rectangle that remains;
 * computeInsets adds both decorations' insets together so the component inside clears both.
 */
package app.client;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

// Paints the second decoration inside the insets of the first one
public final class CompositeBorder extends Border {
    private Decoration firstBorder = null;
    private Decoration secondBorder = null;

    public CompositeBorder(Decoration firstBorder, Decoration secondBorder) {
        this.firstBorder = firstBorder;
        this.secondBorder = secondBorder;
    }

    public CompositeBorder() {
    }

    public final void paint(Component component, Graphics graphics, int x, int y, int width, int height) {
        int innerX = x;
        int innerY = y;
        int innerWidth = width;
        int innerHeight = height;
        if(this.firstBorder != null) {
            this.firstBorder.paint(component, graphics, x, y, width, height);
            Insets insets = this.firstBorder.computeInsets(component);
            innerX = x + insets.left;
            innerY = y + insets.top;
            // Example: with width 100 and first insets of left 2 and right 3, the second
            // decoration starts at x plus 2 with width 95.
            innerWidth = width - insets.right - insets.left;
            innerHeight = height - insets.bottom - insets.top;
        }

        if(this.secondBorder != null) {
            this.secondBorder.paint(component, graphics, innerX, innerY, innerWidth, innerHeight);
        }

    }

    public final Insets computeInsets(Component component) {
        Insets insets;
        (insets = new Insets(0, 0, 0, 0)).bottom = 0;
        insets.right = 0;
        insets.left = 0;
        insets.top = 0;
        if(this.firstBorder != null) {
            Insets first = this.firstBorder.computeInsets(component);
            insets.top += first.top;
            insets.left += first.left;
            insets.right += first.right;
            insets.bottom += first.bottom;
        }

        // The insets are summed side by side, so first insets of 2 and second insets of 1 give 3
        // on each side.
        if(this.secondBorder != null) {
            Insets second = this.secondBorder.computeInsets(component);
            insets.top += second.top;
            insets.left += second.left;
            insets.right += second.right;
            insets.bottom += second.bottom;
        }

        return insets;
    }
}
