/*
 * Builds a frame that holds a SortedListPanel of six Item rows in three sortable columns, wrapped
 * in a BorderedPanel, with a button below it. Item supplies each cell's text and its ordering for
 * each field name, and the list starts sorted on the name column. Pressing the button opens a
 * modal ColorDialog seeded with the list's selectionColor. A returned colour becomes the new
 * selection colour and the list is redrawn. Closing the frame ends the process.
 */
package app;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

import app.client.BorderedPanel;
import app.ui.ColorDialog;
import app.ui.ColoredSortKey;
import app.ui.Column;
import app.ui.SortKey;
import app.ui.SortedListPanel;

// The library's example: a sorted list in a bordered panel, and a button that picks the list's
// selection colour.
public final class Example extends Frame
{

    /**
     * Its field names "name", "kind" and "size" must match the Column field keys given in the
     * constructor; any other field reads as the size.
     */
    static final class Item extends ColoredSortKey
    {

        private String name;
        private String kind;
        private int size;
        /**
         * Package-visible so the constructor can set it directly; getState returns it, 0 unless
         * set.
         */
        int state;

        Item(String name, String kind, int size)
        {
            this.name = name;
            this.kind = kind;
            this.size = size;
        }

        public int compare(SortKey other, String field)
        {
            Item item = (Item)other;
            // Size compares as a number, not as text: app.cfg (350) against session.log (20480)
            // gives -20130, while the texts "350" and "20480" would put session.log first.
            if(field.equals("size"))
                return size - item.size;
            else
                return getText(field).compareTo(item.getText(field));
        }

        public String getText(String field)
        {
            if(field.equals("name"))
                return name;
            if(field.equals("kind"))
                return kind;
            else
                return String.valueOf(size);
        }

        public int getState()
        {
            return state;
        }
    }

    SortedListPanel list;
    private Button colorButton;

    public Example()
    {
        super("Security example");
        list = new SortedListPanel();
        list.enableSorting(true);
        Column name = new Column("Name", "name");
        Column kind = new Column("Kind", "kind");
        Column size = new Column("Size", "size");
        name.setWidth(140);
        size.align = 2;
        name.setSortable(true);
        kind.setSortable(true);
        size.setSortable(true);
        list.addColumn(name);
        list.addColumn(kind);
        list.addColumn(size);
        list.setSortColumn(name);
        Item coloured = new Item("keys.dat", "data", 512);
        coloured.rowColor = 0xccddff;
        Item framed = new Item("session.log", "log", 20480);
        framed.state = 8;
        Item flagged = new Item("old.cfg", "settings", 96);
        list.addItem(new Item("readme.txt", "text", 2048));
        list.addItem(coloured);
        list.addItem(framed);
        list.addItem(flagged);
        list.addItem(new Item("picture.gif", "image", 7311));
        list.addItem(new Item("app.cfg", "settings", 350));
        list.setItemFlag(flagged, true);
        colorButton = new Button("Selection colour...");
        setLayout(new BorderLayout());
        add("Center", new BorderedPanel(list));
        add("South", colorButton);
        resize(400, 260);
    }

    public boolean handleEvent(Event event)
    {
        // Exits the whole VM when the frame is closed.
        if(event.id == Event.WINDOW_DESTROY)
            System.exit(0);
        if(event.id == Event.ACTION_EVENT && event.target == colorButton)
        {
            // The dialog is modal, so show() returns only after it closes, and getSelectedColor()
            // then gives null for a cancelled dialog.
            ColorDialog dialog = new ColorDialog(this, list.selectionColor);
            dialog.show();
            Color color = dialog.getSelectedColor();
            if(color != null)
            {
                list.selectionColor = color;
                list.redraw();
                System.out.println("Selection colour: " + color);
            }
            return true;
        } else
        {
            return super.handleEvent(event);
        }
    }

    public static void main(String args[])
    {
        new Example().show();
    }
}
