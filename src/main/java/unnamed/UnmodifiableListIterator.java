package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

/**
 * ListIterator base whose add and set methods always throw UnsupportedOperationException. Both are
 * final, so subclasses cannot make them modify anything.
 */
public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {
    @Override
    @Deprecated
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
