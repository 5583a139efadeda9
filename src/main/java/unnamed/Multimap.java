package unnamed;

import java.util.Collection;

public interface Multimap<K, V> {

    /**
     * Both methods return raw Collections, so callers cast the elements themselves.
     */
    Collection get(Object key);

    Collection remove(Object key);
}
