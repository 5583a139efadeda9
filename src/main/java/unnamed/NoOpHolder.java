package unnamed;

/**
 * Class with a single shared instance and no state, reached only through INSTANCE.
 */
public final class NoOpHolder {
    public static final NoOpHolder INSTANCE = new NoOpHolder();

    private NoOpHolder() {
    }
}
