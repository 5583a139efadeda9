/*
 * Implements java.util.Map by forwarding every operation to the map returned by getDelegate(), so
 * a subclass that overrides getDelegate redirects all of them at once. The no-arg constructor
 * leaves the delegate field null, and each forwarded call then throws NullPointerException until
 * the field is set or getDelegate is overridden.
 */
package unnamed;

public abstract class DelegatingMap<K, V> extends MapBase<K, V> {

    /**
     * Marked transient, so Java serialization of a subclass skips this field.
     */
    public transient java.util.Map<K, V> delegate;

    public DelegatingMap() {
    }

    public DelegatingMap(java.util.Map<K, V> delegate) {
        this.delegate = java.util.Objects.requireNonNull(delegate, "Map must not be null.");
    }

    public java.util.Map<K, V> getDelegate() {
        return delegate;
    }

    // --- Methods implementing java.util.Map by delegating to getDelegate() ---

    @Override
    public void clear() {
        getDelegate().clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return getDelegate().containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return getDelegate().containsValue(value);
    }

    @Override
    public java.util.Set<java.util.Map.Entry<K, V>> entrySet() {
        // Returns the delegate's own entry set object, not a copy; keySet and values below do the
        // same.
        return getDelegate().entrySet();
    }

    @Override
    public boolean equals(Object obj) {
        // Checks identity first; otherwise the delegate decides, so this map equals any map that
        // its delegate equals.
        if (obj == this) return true;
        return getDelegate().equals(obj);
    }

    @Override
    public V get(Object k) {
        return getDelegate().get(k);
    }

    @Override
    public int hashCode() {
        return getDelegate().hashCode();
    }

    @Override
    public boolean isEmpty() {
        return getDelegate().isEmpty();
    }

    @Override
    public java.util.Set<K> keySet() {
        return getDelegate().keySet();
    }

    @Override
    public V put(K k, V v) {
        return getDelegate().put(k, v);
    }

    @Override
    public void putAll(java.util.Map<? extends K, ? extends V> map) {
        getDelegate().putAll(map);
    }

    @Override
    public V remove(Object k) {
        return getDelegate().remove(k);
    }

    @Override
    public int size() {
        return getDelegate().size();
    }

    @Override
    public String toString() {
        return getDelegate().toString();
    }

    @Override
    public java.util.Collection<V> values() {
        return getDelegate().values();
    }
}
