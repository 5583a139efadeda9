/*
 * An abstract Map that adds no members of its own.
 */
package unnamed;

import java.util.Map;

public abstract class MapBase<K, V> implements Map<K, V> {
}
