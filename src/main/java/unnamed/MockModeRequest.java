/*
 * Holds a fixed enabled flag; when a(obj, obj2) runs, it casts the first argument to a d1 client
 * and the second to a tasks.e, then hands both the flag and that object to client.t0.
 */
package unnamed;

import android.os.RemoteException;

public final class MockModeRequest implements com.google.android.gms.common.api.internal.l {
    public final boolean enabled;

    public MockModeRequest(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void a(Object obj, Object obj2) throws RemoteException {
        boolean enabled = this.enabled;
        // These casts throw ClassCastException if the caller passes other types.
        com.google.android.gms.internal.location.d1 client = (com.google.android.gms.internal.location.d1) obj;
        com.google.android.gms.tasks.e completionSource = (com.google.android.gms.tasks.e) obj2;
        // Unused read of the static API field.
        com.google.android.gms.common.api.a api = com.google.android.gms.internal.location.c0.m_3;
        client.t0(enabled, completionSource);
    }
}
