/*
 * A function type that also reports, through arity, how many parameters it takes.
 */
package unnamed

import kotlin.Function as AnyFunction

public interface FunctionWithArity<out R> : AnyFunction<R> {

    public val arity: Int
}
