package unnamed;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

/**
 * Stand-in for the QuickBlox SDK's occupant helper. A private dialog names only the other user;
 * the server adds the one who creates it.
 */
public class OccupantUtils {

    private OccupantUtils() {
    }

    public static ArrayList<Integer> toOccupantIds(QBUser user) {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(user.getId());
        return ids;
    }
}
