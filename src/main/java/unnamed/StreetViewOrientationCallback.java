package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * Binder callback that receives Street View panorama orientation changes.
 */
public interface StreetViewOrientationCallback extends IInterface {
    void onOrientationChanged(StreetViewPanoramaOrientation orientation) throws RemoteException;
}
