package unnamed;

/**
 * Immutable holder of one boolean flag set at construction.
 */
public class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
