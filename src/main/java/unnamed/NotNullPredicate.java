package unnamed;

import java.io.Serializable;
import java.util.function.Predicate;

/**
 * Predicate that checks whether the input is not null.
 *
 * @param <T> the type of the input to the predicate
 */
public final class NotNullPredicate<T> implements Predicate<T>, Serializable {

    /**
     * Serialization version
     */
    private static final long serialVersionUID = 7533784454832764388L;

    /**
     * Singleton instance.
     */
    @SuppressWarnings("rawtypes")
    public static final Predicate INSTANCE = new NotNullPredicate();

    /**
     * Gets the singleton instance
     *
     * @param <T> the type of the input to the predicate
     * @return the singleton instance
     */
    @SuppressWarnings("unchecked")
    public static <T> Predicate<T> getInstance() {
        // One raw instance serves every T, since test only compares the reference with null.
        return INSTANCE;
    }

    /**
     * Constructor.
     */
    private NotNullPredicate() {
        // Private so INSTANCE is the only instance created here.
        super();
    }

    /**
     * Returns the singleton instance when deserializing.
     *
     * @return the singleton instance
     */
    private Object readResolve() {
        // Deserialization yields INSTANCE instead of a second copy, keeping the singleton unique.
        return INSTANCE;
    }

    /**
     * Evaluates the predicate returning true if the object is not null.
     *
     * @param object the object to check
     * @return true if the object reference is not null
     */
    @Override
    public boolean test(final T object) {
        return object != null;
    }
}
