/*
 * Play services client for a binder service. It builds a binder interface for the service and
 * reports the descriptor and start action it uses. The constructor passes fixed values, settings
 * and connection callbacks to the superclass.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class SourceDirectTransferClient extends com.google.android.gms.common.internal.f {
    public SourceDirectTransferClient(Context context, Looper looper, com.google.android.gms.common.internal.d clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 262, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    /**
     * A null binder gives null. If the binder holds a same-process r0 under the descriptor, that
     * object is returned as is. Otherwise the binder is wrapped in a new r0.
     */
    @Override
    public final IInterface z(IBinder iBinder) {
        com.google.android.gms.internal.fido.r0 service;
        if (iBinder == null) {
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.fido.sourcedevice.internal.ISourceDirectTransferService");
            if (queryLocalInterface instanceof com.google.android.gms.internal.fido.r0) {
                service = (com.google.android.gms.internal.fido.r0) queryLocalInterface;
            } else {
                service = new com.google.android.gms.internal.fido.r0(iBinder);
            }
        }
        return service;
    }

    @Override
    public final int s() {
        return 203000000;
    }

    /**
     * This descriptor must match the string used in z for local interface lookups to succeed.
     */
    @Override
    @NonNull
    public final String M() {
        return "com.google.android.gms.fido.sourcedevice.internal.ISourceDirectTransferService";
    }

    @Override
    @NonNull
    public final String N() {
        return "com.google.android.gms.fido.sourcedevice.service.START";
    }

    @Override
    public final boolean Q() {
        return true;
    }

    @Override
    public final boolean Z() {
        return true;
    }
}
