package unnamed;

/**
 * Adds nothing to EntrySetView; K and V only tag the type.
 */
public interface NavigableEntrySetView<K, V> extends EntrySetView {
}
