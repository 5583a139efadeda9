package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for passing a map event across processes. Calls can throw RemoteException.
 */
public interface MapEventCallback extends IInterface {
    void dispatchMapEvent(com.google.android.gms.internal.maps.b event) throws RemoteException;
}
