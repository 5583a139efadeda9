/*
 * Supplies FeatureFlags through a provider built once from DefaultFeatureFlags, passed through
 * u5.b and then u5.a. The static isEnabled reads the flag from one shared instance.
 */
package unnamed;

import com.google.android.gms.internal.measurement.u5;

public final class SingletonSupplier implements ValueSupplier {
    private final ValueSupplier provider;

    public SingletonSupplier() {
        DefaultFeatureFlags flagFactory = new DefaultFeatureFlags();
        ValueSupplier memoized = u5.b(flagFactory);
        provider = u5.a(memoized);
    }

    private static final SingletonSupplier INSTANCE = new SingletonSupplier();

    public final static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final FeatureFlags get() {
        // The provider's value is cast, so a value that is not FeatureFlags throws
        // ClassCastException.
        return (FeatureFlags) provider.get();
    }
}
