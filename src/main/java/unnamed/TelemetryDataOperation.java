/*
 * Casts the client and task completion source, passes the stored TelemetryData to K7 on the object
 * from L(), then calls c(null) on the completion source.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryDataOperation implements com.google.android.gms.common.api.internal.l {
    public final TelemetryData telemetryData;

    public TelemetryDataOperation(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void a(Object client, Object taskCompletionSource) throws RemoteException {
        TelemetryData data = this.telemetryData;
        // Fails with ClassCastException if the client is not a TelemetryServiceClient.
        com.google.android.gms.common.internal.c gmsClient = (TelemetryServiceClient) client;
        com.google.android.gms.tasks.e completionSource = (com.google.android.gms.tasks.e) taskCompletionSource;
        int i = com.google.android.gms.common.internal.service.n.o;
        ((com.google.android.gms.common.internal.service.i) gmsClient.L()).K7(data);
        // Reached only if K7 returns normally; a RemoteException propagates and leaves the source
        // untouched.
        completionSource.c(null);
    }
}
