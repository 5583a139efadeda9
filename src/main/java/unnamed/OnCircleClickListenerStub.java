/*
 * Binder stub that unpacks incoming transactions for a circle-click listener and forwards them to
 * onCircleClick.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCircleClickListenerStub extends com.google.android.gms.internal.maps.l implements CircleClickListener {
    public OnCircleClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener");
    }

    @Override
    public final boolean i0(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled; other codes return false and stay unhandled here.
        if (code != 1) {
            return false;
        }
        com.google.android.gms.internal.maps.r circle = CircleStub.asInterface(parcel.readStrongBinder());
        ParcelChecks.enforceNoDataAvail(parcel);
        onCircleClick(circle);
        // Written only after onCircleClick returns; if the callback throws, no reply is written.
        reply.writeNoException();
        return true;
    }
}
