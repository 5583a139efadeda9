package unnamed

/**
 * Exposes how many parameters the function takes.
 */
public interface FunctionWithArity<out R> : AnyFunction<R> {

    public val arity: Int
}
