/*
 * Collection interface that tracks how many times each element occurs. It adds methods that take
 * and return counts, a distinct element set, and entries that pair each element with its count.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public interface CountMultiset<E> extends Collection<E> {

    public interface MultisetEntry<E> {
        @Override
        boolean equals(Object obj);

        int getCount();

        E getElement();

        @Override
        int hashCode();
    }

    boolean add(E e);

    int addOccurrences(E e, int i);

    boolean containsAll(Collection<?> collection);

    int countOf(Object obj);

    Set<E> elementSet();

    Set<MultisetEntry<E>> entrySet();

    boolean equals(Object obj);

    int hashCode();

    Iterator<E> iterator();

    boolean remove(Object obj);

    boolean removeAll(Collection<?> collection);

    int removeOccurrences(Object obj, int i);

    boolean retainAll(Collection<?> collection);

    int setOccurrences(E e, int i);

    int size();
}
