/*
 * Keeps one shared plain 12-point Dialog font in a static field.
 */
package app.ui;

import java.awt.Font;

final class Fonts
{

    static Font listFont = new Font("Dialog", Font.PLAIN, 12);
}
