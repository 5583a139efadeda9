/*
 * Adapts an Iterator to the Enumeration interface by forwarding each call, so once the iterator is
 * exhausted nextElement throws as next does.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Iterator;

public class IteratorEnumeration<E> implements Enumeration<E> {

    private final Iterator<? extends E> iterator;

    public IteratorEnumeration(Iterator<? extends E> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasMoreElements() {
        return iterator.hasNext();
    }

    @Override
    public E nextElement() {
        return iterator.next();
    }
}
