/*
 * An empty generic interface that declares no methods.
 */
package unnamed;

public interface MapLike<K, V> {
}
