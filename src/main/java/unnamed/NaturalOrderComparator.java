package unnamed;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator that orders elements by their own compareTo, shared through one singleton.
 */
public class NaturalOrderComparator<E extends Comparable<? super E>> implements Comparator<E>, Serializable {
    private static final long serialVersionUID = -291439688585137865L;
    public static final NaturalOrderComparator NATURAL_ORDER = new NaturalOrderComparator();

    public static <E extends Comparable<? super E>> NaturalOrderComparator<E> naturalOrder() {
        return NATURAL_ORDER;
    }

    @Override
    public int compare(E e, E e2) {
        return e.compareTo(e2);
    }

    /**
     * Any instance of exactly this class counts as equal, so the constant hash code stays
     * consistent with equals.
     */
    public boolean equals(Object obj) {
        return this == obj || (obj != null && obj.getClass().equals(getClass()));
    }

    public int hashCode() {
        return 1769708912;
    }
}
