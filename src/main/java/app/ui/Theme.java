/*
 * Holds border and panel colours on one shared instance, current.
 */
package app.ui;

import java.awt.Color;

final class Theme
{

    static Theme current = new Theme();
    Color borderColor = Color.gray;
    Color panelBackground = Color.lightGray;
    Color panelForeground = Color.black;
}
