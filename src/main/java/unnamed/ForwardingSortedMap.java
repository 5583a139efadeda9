/*
 * Wraps a NavigableMapView and forwards key navigation and entry-set calls to it, narrowing
 * DelegatingMap's delegate to that type.
 */
package unnamed;

public abstract class ForwardingSortedMap<K, V> extends DelegatingMap<K, V> implements NavigableMapView<K, V> {

  public ForwardingSortedMap() {}

  public ForwardingSortedMap(NavigableMapView<K, V> delegate) {
    super(delegate);
  }

  @Override
  public NavigableMapView<K, V> getDelegate() {
    // The cast requires the stored delegate to be a NavigableMapView; any other delegate fails
    // here with ClassCastException.
    return (NavigableMapView<K, V>) super.getDelegate();
  }

  @Override
  public K ceilingKey(K t) {
    return getDelegate().ceilingKey(t);
  }

  @Override
  public K firstKey() {
    return getDelegate().firstKey();
  }

  /**
   * entrySet2 returns the delegate's navigable entry set.
   */
  @Override
  public EntrySetView entrySet2() {
    return navigableEntrySet();
  }

  @Override
  public K lastKey() {
    return getDelegate().lastKey();
  }

  @Override
  public K floorKey(K t) {
    return getDelegate().floorKey(t);
  }

  @Override
  public NavigableEntrySetView<K, V> navigableEntrySet() {
    return getDelegate().navigableEntrySet();
  }
  
}
