/*
 * ListIterator that also takes on the IteratorMarker and MappedMarker types, declaring nothing
 * new.
 */
package unnamed;

import java.util.ListIterator;

public interface ChainedListIterator<E> extends ListIterator<E>,
    IteratorMarker<E>, MappedMarker<E>
{}
