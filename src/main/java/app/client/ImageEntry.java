/*
 * Holds the title, URL, description, enabled flag and optional icon of one image entry, plus the
 * group it is later bound to. bind records the owning group and marks the entry bound, and
 * toString reports that state.
 */
package app.client;

import java.awt.Image;
import java.net.URL;

import app.ui.ResourceGroup;

public final class ImageEntry {
    boolean bound = false;
    ResourceGroup owner;
    public String title;
    URL url;
    String description;
    public boolean enabled;
    Image icon;

    public ImageEntry(String title, URL url, String description, boolean unused, Image icon, boolean enabled) {
        // A null icon leaves the field at its default of null, and the fourth constructor argument
        // is ignored.
        if(icon != null) {
            this.icon = icon;
        }

        this.title = title;
        this.description = description;
        this.url = url;
        this.enabled = enabled;
    }

    public final void bind(ResourceGroup owner) {
        this.owner = owner;
        this.bound = true;
    }

    // title, url, description and bound state separated by spaces
    public final String toString() {
        StringBuffer buffer;
        (buffer = new StringBuffer()).append(this.title).append(" ");
        buffer.append(this.url).append(" ");
        buffer.append(this.description).append(" ");
        buffer.append(this.bound);
        return buffer.toString();
    }
}
