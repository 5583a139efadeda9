/*
 * Client-side binder proxy that sends location updates through the given IBinder under the
 * IOnLocationChangeListener descriptor.
 */
package unnamed;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LocationChangeListenerProxy extends com.google.android.gms.internal.maps.a implements IOnLocationChangeListener {
    public LocationChangeListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }

    @Override
    public final void onLocationChanged(Location location) throws RemoteException {
        Parcel parcel = C0();
        MapsParcelHelper.writeParcelable(parcel, location);
        // The parcel from C0 holds the Location written just above; H0 sends it with code 2.
        H0(2, parcel);
    }
}
