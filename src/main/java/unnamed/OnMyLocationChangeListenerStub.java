/*
 * Receiving side of a binder interface: i0 decodes incoming transactions and hands them to the
 * abstract onMyLocationChange that subclasses implement.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnMyLocationChangeListenerStub extends com.google.android.gms.internal.maps.l implements IOnMyLocationChangeListener {
  public OnMyLocationChangeListenerStub() {
    super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener");
  }

  @Override
  public final boolean i0(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
    // Only code 1 is handled; any other code returns false without touching the reply.
    if (i == 1) {
      com.google.android.gms.dynamic.d wrapper = com.google.android.gms.dynamic.d.a.C0(parcel.readStrongBinder());
      MapsParcelHelper.enforceNoDataAvail(parcel);
      onMyLocationChange(wrapper);
    } else {
      return false;
    }
    // The no-exception reply is written only after the callback returns normally.
    parcel2.writeNoException();
    return true;
  }
}
