/*
 * Singleton callback, reachable only through INSTANCE since the constructor is private. It casts
 * its argument to Map, so a non-Map argument fails with ClassCastException.
 */
package unnamed;

import java.util.Map;

public final class EmptyMapContinuation implements com.google.android.gms.tasks.c {
    public static final EmptyMapContinuation INSTANCE = new EmptyMapContinuation();

    private EmptyMapContinuation() {
    }

    // Ignores the map and completes with a null result
    @Override
    public final com.google.android.gms.tasks.d then(Object obj) {
        Map map = (Map) obj;
        int serviceConstant = com.google.android.gms.common.c.h_3;
        return com.google.android.gms.tasks.g.g(null);
    }
}
