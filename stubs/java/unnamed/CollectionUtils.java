package unnamed;

import java.util.Collection;

/**
 * Stand-in for the QuickBlox SDK's collection helper.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
