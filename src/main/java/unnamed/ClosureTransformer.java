/*
 * Turns a Closure into a Transformer that runs the closure on its input for side effects and
 * returns that same input.
 */
package unnamed;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.Transformer;

import java.io.Serializable;
import java.util.Objects;

public class ClosureTransformer<T> implements Transformer<T, T>, Serializable {
    private static final long serialVersionUID = 478466901448617286L;
    private final Closure<? super T> closure;

    /**
     * Unlike of, this constructor accepts a null closure, which fails only later when transform
     * calls it.
     */
    public ClosureTransformer(Closure<? super T> closure) {
        this.closure = closure;
    }

    public static <T> Transformer<T, T> of(Closure<? super T> closure) {
        Objects.requireNonNull(closure, "Closure must not be null");
        return new ClosureTransformer<>(closure);
    }

    @Override
    public T transform(T t) {
        this.closure.execute(t);
        return t;
    }

    public Closure<? super T> getClosure() {
        return this.closure;
    }
}
