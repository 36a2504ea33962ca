/*
 * Stores objects in elements[0..count), grows the array on demand, and finds or removes them by
 * equals. The mutating and lookup methods synchronize on the instance.
 */
package app.ui;

import java.util.Enumeration;

// A growable array; a capacity increment of 0 doubles it.
public final class ElementSource
{

    public Object elements[];
    int count;
    private int capacityIncrement;

    public ElementSource(int initialCapacity, int capacityIncrement)
    {
        elements = new Object[initialCapacity];
        this.capacityIncrement = capacityIncrement;
    }

    public final synchronized void addElement(Object element)
    {
        if(count == elements.length)
        {
            // With increment 0 the array doubles, 4 slots to 8, and a zero-length array grows to
            // 1; with increment 5, 4 slots grow to 9.
            Object grown[] = new Object[count + (capacityIncrement > 0 ? capacityIncrement : Math.max(count, 1))];
            System.arraycopy(elements, 0, grown, 0, count);
            elements = grown;
        }
        elements[count++] = element;
    }

    private int indexOf(Object element)
    {
        for(int i = 0; i < count; i++)
            if(elements[i].equals(element))
                return i;

        return -1;
    }

    public final synchronized boolean removeElement(Object element)
    {
        int i = indexOf(element);
        if(i < 0)
            return false;
        // Shifts the tail left over the removed slot, then nulls the freed last slot; only the
        // first equal element goes.
        System.arraycopy(elements, i + 1, elements, i, count - i - 1);
        elements[--count] = null;
        return true;
    }

    public final synchronized Object elementAt(int index)
    {
        // A negative index reaches the array access, which throws the same exception type.
        if(index >= count)
            throw new ArrayIndexOutOfBoundsException(index);
        return elements[index];
    }

    public final synchronized boolean contains(Object element)
    {
        return indexOf(element) >= 0;
    }

    // Empties the slots, so an enumeration stops at the first empty one.
    public final synchronized void clear()
    {
        for(int i = 0; i < count; i++)
            elements[i] = null;

        count = 0;
    }

    public final Enumeration elements()
    {
        return new ArrayEnumeration(this);
    }
}
