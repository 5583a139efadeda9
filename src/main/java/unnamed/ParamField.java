/*
 * Ties a parameter key to the self-typed builder that owns it.
 */
package unnamed;

public class ParamField<T extends ParamsBuilder<T>> {

    protected final T builder;
    protected final String key;

    public ParamField(T builder, String key) {
        this.builder = builder;
        this.key = key;
    }
}
