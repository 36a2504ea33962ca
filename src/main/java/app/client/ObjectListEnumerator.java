/*
 * Enumerates the element array of an ElementSource from index 0, using the same array rather than
 * a copy.
 */
package app.client;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import app.ui.ElementSource;

// Used for going through list elements
final class ObjectListEnumerator implements Enumeration {
    private Object[] elements;
    private int index;

    public final boolean hasMoreElements() {
        // Stops at the first null slot, though nextElement keeps returning slots until the array
        // ends.
        return this.index < this.elements.length && this.elements[this.index] != null;
    }

    public final Object nextElement() {
        if(this.index < this.elements.length) {
            return this.elements[this.index++];
        } else {
            throw new NoSuchElementException();
        }
    }

    public ObjectListEnumerator(ElementSource list) {
        this.elements = list.elements;
    }
}
