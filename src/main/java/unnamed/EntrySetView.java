/*
 * Marker interface declaring no methods and carrying no behaviour of its own.
 */
package unnamed;

public interface EntrySetView {
}
