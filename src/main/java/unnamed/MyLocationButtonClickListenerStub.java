package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that turns incoming transactions into calls to onMyLocationButtonClick.
 */
public abstract class MyLocationButtonClickListenerStub extends com.google.android.gms.internal.maps.l implements OnMyLocationButtonClickListener {
    public MyLocationButtonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
    }

    /**
     * Only transaction code 1 is handled. It calls the listener, writes a no-exception marker and
     * then the returned boolean into the reply, and returns true. Any other code returns false so
     * other handlers can take it.
     */
    @Override
    public final boolean i0(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (i != 1) {
            return false;
        }
        boolean handled = onMyLocationButtonClick();
        reply.writeNoException();
        ParcelCodec.writeBoolean(reply, handled);
        return true;
    }
}
