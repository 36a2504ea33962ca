/*
 * Holds a named resource's URL, label, optional image and visibility, plus whether setOwner has
 * attached it to a ResourceGroup.
 */
package app.ui;

import java.awt.Image;
import java.net.URL;

// Referenced classes of package app.ui:
//            ResourceGroup

public final class ResourceEntry
{

    ResourceGroup owner;
    public String name;
    URL url;
    String label;
    boolean attached;
    Image image;
    public boolean visible;

    public ResourceEntry(String name, URL url, String label, boolean unused, Image image, boolean visible)
    {
        attached = false;
        // A null image leaves the field unset; the fourth constructor argument is ignored.
        if(image != null)
            this.image = image;
        this.name = name;
        this.label = label;
        this.url = url;
        this.visible = visible;
    }

    public final void setOwner(ResourceGroup group)
    {
        owner = group;
        attached = true;
    }

    public final String toString()
    {
        StringBuffer buffer = new StringBuffer();
        // Joins the name, URL, label and attached flag with single spaces, printing null for
        // missing values.
        return buffer.append(name).append(" ").append(url).append(" ").append(label).append(" ").append(attached).toString();
    }
}
