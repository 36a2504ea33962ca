/*
 * Reassignable shared colours, each held in a public static field.
 */
package app.ui;

import java.awt.Color;

public final class Palette
{

    public static Color headerBackground = Color.lightGray;
    public static Color rowBackground = new Color(0xeeeeee);
    public static Color panelColor = Color.lightGray;
}
