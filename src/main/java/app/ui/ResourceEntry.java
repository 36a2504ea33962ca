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

    public ResourceEntry(String capacity, URL capacity1, String capacity2, boolean capacity3, Image capacity4, boolean capacity5)
    {
        attached = false;
        if(capacity4 != null)
            image = capacity4;
        name = capacity;
        label = capacity2;
        url = capacity1;
        visible = capacity5;
    }

    public final void setOwner(ResourceGroup capacity)
    {
        owner = capacity;
        attached = true;
    }

    public final String toString()
    {
        StringBuffer capacity = new StringBuffer();
        return capacity.append(name).append(" ").append(url).append(" ").append(label).append(" ").append(attached).toString();
    }
}
