package unnamed;

import org.apache.commons.collections4.Factory;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Function;

/**
 * Function that ignores its input and returns a new result from the factory on every call.
 */
public class FactoryFunction<I, O> implements Function<I, O>, Serializable {

    private static final long serialVersionUID = -6817674502475353160L;

    /** The factory to decorate. */
    private final Factory<? extends O> factory;

    /**
     * Factory method that performs validation.
     *
     * @param factory  the factory to call, must not be null
     * @return a function that calls the {@code factory}
     * @throws NullPointerException if the factory is null
     */
    public static <I, O> Function<I, O> of(final Factory<? extends O> factory) {
        // Only this path rejects null. The constructor accepts null, and apply would then throw a
        // NullPointerException.
        Objects.requireNonNull(factory, "Factory must not be null");
        return new FactoryFunction<>(factory);
    }

    /**
     * Constructor that performs no validation.
     * Use {@code of} if you want that.
     *
     * @param factory  the factory to call
     */
    public FactoryFunction(final Factory<? extends O> factory) {
        this.factory = factory;
    }

    /**
     * Transform the input by ignoring it and returning the result of calling the factory method.
     *
     * @param input  the input object to transform
     * @return the transformed result
     */
    @Override
    public O apply(final I input) {
        // The factory runs on each call, so results are not cached.
        return factory.create();
    }

    /**
     * Gets the factory in use.
     *
     * @return the factory
     */
    public Factory<? extends O> getFactory() {
        return this.factory;
    }
}
