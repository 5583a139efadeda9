/*
 * Mutable box for one value of type T; the no-argument constructor leaves it null until setValue
 * is called.
 */
package unnamed;

@Deprecated
public class ValueHolder<T> {
    private T value;

    public ValueHolder() {
    }

    public T getValue() {
        return this.value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * @param value - initial value
     */
    public ValueHolder(T value) {
        this.value = value;
    }
}
