/*
 * Geofencing client whose two constructors pass the same fixed arguments to the superclass, one
 * starting from an Activity and one from a Context. Every operation wraps a call object in the
 * same builder chain from n.c() and tags it through f with a number. It then passes the built
 * result to R, whose return value is the task handed back.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;

import java.util.List;

public final class GeofencingClientImpl extends com.google.android.gms.common.api.d implements GeofencingClient {
    public static final int DEFAULT_FLAGS = 0;

    public GeofencingClientImpl(@NonNull Activity activity) {
        super(activity, com.google.android.gms.internal.location.c0.m_3, com.google.android.gms.common.api.a.d.d0,
                com.google.android.gms.common.api.d.a.c);
    }

    public GeofencingClientImpl(@NonNull Context context) {
        super(context, com.google.android.gms.internal.location.c0.m_3, com.google.android.gms.common.api.a.d.d0,
                com.google.android.gms.common.api.d.a.c);
    }

    @Override
    public final com.google.android.gms.tasks.d<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        // The add call sends the request returned by zza with U()'s value, not the caller's
        // request.
        GeofencingRequest preparedRequest = request.zza(U());
        return R(com.google.android.gms.common.api.internal.n.c().c(new AddGeofencesCall(
                preparedRequest, pendingIntent)).f(2424).a());
    }

    @Override
    public final com.google.android.gms.tasks.d<Void> removeGeofences(PendingIntent pendingIntent) {
        // Both removal forms use tag 2425; only the call object differs, removing by intent here
        // or by an id list below.
        return R(com.google.android.gms.common.api.internal.n.c().c(new RemoveGeofencesByIntentCall(pendingIntent)).f(2425).a());
    }

    @Override
    public final com.google.android.gms.tasks.d<Void> removeGeofences(List<String> geofenceRequestIds) {
        return R(com.google.android.gms.common.api.internal.n.c().c(new RemoveGeofencesByIdCall(geofenceRequestIds)).f(2425).a());
    }

}
