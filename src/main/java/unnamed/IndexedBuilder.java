package unnamed;

/**
 * Extension of {@link BaseBuilder} with a chainable
 * {@link #limit(int)} step.
 */
public interface IndexedBuilder
    extends BaseBuilder
{
    /**
     * Returns IndexedBuilder, so a limit call can be chained with further calls.
     */
    IndexedBuilder limit(int numResults);
}
