package unnamed;

/** Component that provides a value of a specific type. */
public interface ValueProvider<T> {

    /** Returns the provided value. */
    T get();
}
