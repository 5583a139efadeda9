/*
 * Binder interface of two remote calls; each may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteDeactivator extends IInterface {

    void deliverStatus(StatusPayload statusPayload) throws RemoteException;

    void deactivate() throws RemoteException;
}
