package unnamed;

import org.apache.commons.collections4.ComparatorUtils;
import org.apache.commons.collections4.Transformer;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator that compares its two arguments for order using a specified
 * comparator after mapping the arguments to some other value using a
 * transformer.
 */
public class MappedComparator<I, O> implements Comparator<I>, Serializable {

    /**
     * Serialization version
     */
    private static final long serialVersionUID = 3456940356043606220L;

    /**
     * The decorated comparator.
     */
    private final Comparator<O> comparator;
    /**
     * The value transformer.
     */
    private final Transformer<? super I, ? extends O> transformer;

    /**
     * Constructs a MappedComparator using the specified transformer and using
     * the {@link ComparatorUtils#NATURAL_COMPARATOR NATURAL_COMPARATOR} comparator.
     *
     * @param tra the transformer to use
     */
    public MappedComparator(final Transformer<? super I, ? extends O> tra) {
        // ComparatorUtils.NATURAL_COMPARATOR is used when no comparator is given.
        this(tra, ComparatorUtils.NATURAL_COMPARATOR);
    }

    /**
     * Constructs a MappedComparator using the specified transformer and using
     * the specified comparator.
     *
     * @param tra  the transformer to use
     * @param comp the comparator to use
     */
    public MappedComparator(
            final Transformer<? super I, ? extends O> tra,
            final Comparator<O> comp) {
        // Neither argument is null-checked. A null one makes compare throw, while equals and
        // hashCode still accept null.
        comparator = comp;
        transformer = tra;
    }

    /**
     * Compares its two arguments for order using the decorated comparator after
     * first mapping the arguments to some other value using the transformer.
     *
     * @param obj1 The first object to compare
     * @param obj2 The second object to compare
     * @return the result of the decorated comparator on the mapped values
     */
    @Override
    public int compare(final I obj1, final I obj2) {
        final O value1 = transformer.transform(obj1);
        final O value2 = transformer.transform(obj2);
        return comparator.compare(value1, value2);
    }

    /**
     * Returns true iff <i>that</i> Object is a Comparator whose ordering is
     * known to be equivalent to mine.
     * <p>
     * This implementation returns true iff
     * <code><i>object</i>.{@link Object#getClass() getClass()}</code> equals
     * <code>this.getClass()</code>, and the underlying comparators and
     * transformers are equal. Subclasses may adjust these conditions.
     *
     * @param object the object to compare to
     * @return true if equal
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Exact class match, so a subclass instance is never equal to a plain MappedComparator.
        if (object.getClass().equals(getClass())) {
            final MappedComparator<I, O> comp = (MappedComparator<I, O>) object;
            return (comparator == null ?
                    comp.comparator == null : comparator.equals(comp.comparator))
                    &&
                    (transformer == null ?
                            comp.transformer == null : transformer.equals(comp.transformer)
                    );
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null fields add 0. With both null: 37*17 = 629, then 37*629 = 23273.
        int total = 17;
        total = 37 * total +
                (comparator == null ? 0 : comparator.hashCode());
        total = 37 * total +
                (transformer == null ? 0 : transformer.hashCode());
        return total;
    }

}
