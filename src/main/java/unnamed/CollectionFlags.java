/*
 * Exposes one measurement flag. A static initializer builds it once from the content URI for the
 * measurement package, the flag name and false, and the getter casts the result of b() to Boolean.
 */
package unnamed;

import com.google.android.gms.internal.measurement.k5;
import com.google.android.gms.internal.measurement.m5;

public final class CollectionFlags implements AnalyticsFixFlags {
    public static final m5 updateWithAnalyticsFixFlag;

    static {
        k5 builder = new k5(FlagUris.contentUriFor("com.google.android.gms.measurement")).a();
        updateWithAnalyticsFixFlag = builder.f("measurement.collection.service.update_with_analytics_fix", false);
    }

    @Override
    public final boolean isUpdateWithAnalyticsFixEnabled() {
        return ((Boolean) updateWithAnalyticsFixFlag.b()).booleanValue();
    }
}
