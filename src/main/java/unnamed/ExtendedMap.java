/*
 * Joins Map with MapLike and BaseMap under one type, adding no members.
 */
package unnamed;

import java.util.Map;

public interface ExtendedMap<K, V> extends Map<K, V>, MapLike<K, V>, BaseMap<K, V> {
}
