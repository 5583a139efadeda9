/*
 * Turns a raw IBinder into the polygon delegate interface type d. An object living in the same
 * process is returned directly, and any other binder is wrapped in a new c. Subclasses register
 * under the same descriptor string through the constructor, which lets asInterface find them
 * locally.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder stub for the polygon delegate interface; the constructor passes the interface descriptor to the parent.
 */
public abstract class PolygonDelegateStub extends com.google.android.gms.internal.maps.l
        implements com.google.android.gms.internal.maps.d {
    protected PolygonDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    public static com.google.android.gms.internal.maps.d asInterface(IBinder iBinder) {
        // A null binder maps to null rather than to a wrapper, so callers must null-check the
        // result.
        if (iBinder == null) {
            return null;
        }
        // The descriptor must match the one passed to super in the constructor exactly, or a local
        // object is never found and every lookup falls through to the wrapper.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
        return queryLocalInterface instanceof com.google.android.gms.internal.maps.d
                ? (com.google.android.gms.internal.maps.d) queryLocalInterface
                : new com.google.android.gms.internal.maps.c(iBinder);
    }
}
