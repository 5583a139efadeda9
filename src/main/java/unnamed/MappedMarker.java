/*
 * An empty generic interface that declares no methods.
 */
package unnamed;

public interface MappedMarker<E> {
}
