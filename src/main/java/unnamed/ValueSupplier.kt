/*
 * A function type that takes no arguments and returns a value of type R when invoked.
 */
package unnamed

import kotlin.Function as AnyFunction

public interface ValueSupplier<out R > : AnyFunction<R> {

    public operator fun invoke(): R
}
