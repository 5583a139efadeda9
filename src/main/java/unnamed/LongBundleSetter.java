/*
 * Builder field helper that stores a long under its key in the builder's params and returns the
 * builder for chaining.
 */
package unnamed;

public final class LongBundleSetter<T extends ParamsBuilder<T>> extends ParamField<T> {
    public LongBundleSetter(T builder, String key) {
        super(builder, key);
    }

    public T putLong(long value) {
        builder.getParams().putLong(key, value);
        return builder;
    }
}
