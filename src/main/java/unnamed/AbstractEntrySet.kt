/*
 * Base for a mutable set of map entries whose membership test is left to subclasses through
 * matchesEntry, while removal keeps the parent set's behaviour.
 */
package unnamed

import kotlin.collections.AbstractMutableSet as MutableSetBase

internal abstract class AbstractEntrySet<E : Map.Entry<out K, out V>, K, V> : MutableSetBase<E>() {

    final override fun contains(element: E): Boolean {
        return matchesEntry(element)
    }

    override fun remove(element: E): Boolean {
        return super.remove(element)
    }

    abstract fun matchesEntry(entry: Map.Entry<K, V>): Boolean
}
