/*
 * Binder stub for the Street View long-click listener interface. i0 answers only transaction code
 * 1: it reads a StreetViewPanoramaOrientation from the data parcel, checks that the parcel was
 * fully read, passes the orientation to onStreetViewPanoramaLongClick and writes a no-exception
 * reply. Any other code returns false.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract class StreetViewLongClickStub extends com.google.android.gms.internal.maps.l implements OnStreetViewLongClickListener {
    public StreetViewLongClickStub() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaLongClickListener");
    }

    @Override
    public final boolean i0(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        StreetViewPanoramaOrientation orientation = (StreetViewPanoramaOrientation) ParcelUtil.readTyped(data, StreetViewPanoramaOrientation.CREATOR);
        ParcelUtil.checkFullyRead(data);
        onStreetViewPanoramaLongClick(orientation);
        reply.writeNoException();
        return true;
    }
}
