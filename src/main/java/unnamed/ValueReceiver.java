/*
 * Generic interface with no methods; T only names the value type.
 */
package unnamed;

public interface ValueReceiver<T> {
}
