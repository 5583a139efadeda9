package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

/**
 * Represents a cluster of markers at a particular coordinate.
 */
public interface Cluster<T extends ClusterItem> {
    /**
     * The position of this cluster.
     */
    LatLng getPosition();

    /**
     * The collection of {@link ClusterItem} objects in this cluster.
     */
    Collection<T> getItems();

    /**
     * The number of items in this cluster.
     */
    int getSize();
}
