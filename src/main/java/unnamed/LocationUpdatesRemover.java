/*
 * Keeps a PendingIntent. When a is called, it casts the client to d1 and the completion source to
 * tasks.e, then calls w0 with the intent, that source and null. Arguments of other types fail with
 * ClassCastException.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;

public final class LocationUpdatesRemover implements com.google.android.gms.common.api.internal.l {

    public final PendingIntent pendingIntent;

    public LocationUpdatesRemover(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void a(Object client, Object completionSource) throws RemoteException {
        PendingIntent pendingIntent = this.pendingIntent;
        com.google.android.gms.internal.location.d1 locationClient = (com.google.android.gms.internal.location.d1) client;
        com.google.android.gms.tasks.e taskSource = (com.google.android.gms.tasks.e) completionSource;
        com.google.android.gms.common.api.a api = com.google.android.gms.internal.location.c0.m_3;
        locationClient.w0(pendingIntent, taskSource, null);
    }
}
