/*
 * Abstract holder of one final value, which subclasses dispatch to a ValueReceiver.
 */
package unnamed;

public abstract class ValueHolder2<T> {

    private final T value;

    public ValueHolder2(T value) {
        this.value = value;
    }

    public abstract void dispatch(ValueReceiver<T> receiver);

    public T getValue() {
        return value;
    }
}
