/*
 * Wraps one component in a panel that paints its own rounded frame with cut corners. The
 * constructor puts the component in the center of a BorderLayout, and the fixed 3-pixel insets
 * keep it clear of the frame lines. paint draws the frame from Palette.panelColor and the raised
 * flag, and setRaised changes that flag and asks for a repaint.
 */
package app.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

import app.ui.Palette;

public final class BorderedPanel extends Panel {
    private boolean raised = true;
    private boolean dirty = true;

    public final void paint(Graphics graphics) {
        Dimension size = this.size();
        // Edges sit at size minus one so the lines land on the last pixel row and column; for a
        // 100-wide panel right is 99, and the top edge runs from x 3 to 96.
        int bottom = size.height - 1;
        int right = size.width - 1;
        Color base = Palette.panelColor;
        Color shadow = base.darker();
        Color highlight = base.brighter();
        if(this.dirty) {
            graphics.setColor(base);
            graphics.fillRoundRect(0, 0, right, bottom, 7, 7);
            if(this.raised) {
                graphics.setColor(Color.black);
            } else {
                graphics.setColor(Color.gray);
            }

            // Eight lines trace the outline, cutting each corner diagonally by 3 pixels to match
            // the 3-pixel insets.
            graphics.drawLine(0, 3, 3, 0);
            graphics.drawLine(3, 0, right - 3, 0);
            graphics.drawLine(right - 3, 0, right, 3);
            graphics.drawLine(right, 3, right, bottom - 3);
            graphics.drawLine(right, bottom - 3, right - 3, bottom);
            graphics.drawLine(right - 3, bottom, 3, bottom);
            graphics.drawLine(3, bottom, 0, bottom - 3);
            graphics.drawLine(0, bottom - 3, 0, 3);
            // A raised frame adds an inner bevel, with highlight along the left and top and shadow
            // along the bottom and right, both derived from the base color.
            if(this.raised) {
                graphics.setColor(highlight);
                graphics.drawLine(1, bottom - 3, 1, 3);
                graphics.drawLine(1, 3, 3, 1);
                graphics.drawLine(3, 1, right - 3, 1);
                graphics.setColor(shadow);
                graphics.drawLine(3, bottom - 1, right - 3, bottom - 1);
                graphics.drawLine(right - 3, bottom - 1, right - 1, bottom - 3);
                graphics.drawLine(right - 1, bottom - 3, right - 1, 3);
            }
        }

    }

    public final void setRaised(boolean unused, boolean raised) {
        if(!this.dirty || this.raised != raised) {
            this.dirty = true;
            this.raised = raised;
            this.repaint();
        }

    }

    public final Insets insets() {
        return new Insets(3, 3, 3, 3);
    }

    public BorderedPanel(Component component) {
        this.setLayout(new BorderLayout());
        this.add("Center", component);
    }
}
