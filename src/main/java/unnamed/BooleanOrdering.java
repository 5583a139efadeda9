/*
 * Orders Boolean values so that either true or false comes first, chosen by one flag. The of,
 * trueFirst and falseFirst factories hand back two shared instances, while the public constructors
 * build new ones. equals and hashCode depend only on the flag, so a new instance matches the
 * shared one with the same setting.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class BooleanOrdering implements Comparator<Boolean>, Serializable {
    private static final long serialVersionUID = 1830042991606340609L;
    private boolean trueFirst;
    private static final BooleanOrdering TRUE_FIRST = new BooleanOrdering(true);
    private static final BooleanOrdering FALSE_FIRST = new BooleanOrdering(false);

    public BooleanOrdering() {
        this.trueFirst = false;
    }

    public static BooleanOrdering of(boolean trueFirst) {
        return trueFirst ? TRUE_FIRST : FALSE_FIRST;
    }

    public static BooleanOrdering falseFirst() {
        return FALSE_FIRST;
    }

    public static BooleanOrdering trueFirst() {
        return TRUE_FIRST;
    }

    /**
     * Equal values give 0. Otherwise the sign comes from first XOR trueFirst. With trueFirst set,
     * compare(true, false) gives -1, so true sorts first. With false first it gives 1. A null
     * argument throws NullPointerException when it is unboxed.
     */
    @Override
    public int compare(Boolean first, Boolean second) {
        boolean booleanValue = first.booleanValue();
        return booleanValue ^ second.booleanValue() ? booleanValue ^ this.trueFirst ? 1 : -1 : 0;
    }

    public boolean isTrueFirst() {
        return this.trueFirst;
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof BooleanOrdering) && this.trueFirst == ((BooleanOrdering) obj).trueFirst);
    }

    /**
     * Returns one of two fixed values chosen by the flag, which agrees with equals.
     */
    public int hashCode() {
        return this.trueFirst ? -478003966 : 478003966;
    }

    public BooleanOrdering(boolean trueFirst) {
        this.trueFirst = false;
        this.trueFirst = trueFirst;
    }
}
