/*
 * Walks the array held by an ElementSource from index 0, sharing that array rather than copying
 * it; hasMoreElements treats the first null slot as the end.
 */
package app.ui;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class ArrayEnumeration
    implements Enumeration
{

    private Object elements[];
    private int index;

    public final boolean hasMoreElements()
    {
        // A null entry ends the walk, though nextElement still returns entries past it until the
        // array runs out.
        return index < elements.length && elements[index] != null;
    }

    public final Object nextElement()
    {
        if(index < elements.length)
            return elements[index++];
        else
            throw new NoSuchElementException();
    }

    public ArrayEnumeration(ElementSource source)
    {
        index = 0;
        elements = source.elements;
    }
}
