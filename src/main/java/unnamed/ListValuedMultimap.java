/*
 * Multimap variant whose getList and removeAll give a key's values as a List.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ListValuedMultimap<K, V> extends Multimap<K, V> {
  @Override
  Collection get(Object key);

  List<V> getList(K key);

  @Override
  Collection remove(Object key);

  List<V> removeAll(Object key);
}
