package unnamed;

import java.util.Map;

public interface NavigableMapView<K, V> extends Map<K, V> {

    /**
     * Key lookups in the manner of NavigableMap; the result on a miss is left to the
     * implementation.
     */
    K ceilingKey(K key);

    K firstKey();

    K lastKey();

    K floorKey(K key);

    EntrySetView entrySet2();

    NavigableEntrySetView<K, V> navigableEntrySet();
}
