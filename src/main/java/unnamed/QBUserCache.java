/*
 * A shared cache of QuickBlox users keyed by integer id, reached through a singleton that is
 * created on first use. putUsers stores each user under its id and replaces any earlier user with
 * the same id. getUsers returns the cached users for the given ids in request order and skips ids
 * that are not cached.
 */
package unnamed;

import android.util.SparseArray;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

public class QBUserCache {

    private static QBUserCache instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized QBUserCache getInstance() {
        if (null == instance) {
            instance = new QBUserCache();
        }
        return instance;
    }

    private SparseArray<QBUser> users;

    private QBUserCache() {
        users = new SparseArray<>();
    }

    private QBUser getUser(int userId) {
        return users.get(userId);
    }

    private void putUser(QBUser user) {
        users.put(user.getId(), user);
    }

    public List<QBUser> getUsers(List<Integer> userIds) {
        List<QBUser> allUsers = new ArrayList<>();
        for (Integer userId : userIds) {
            QBUser user = getUser(userId);
            if (user != null) {
                allUsers.add(user);
            }
        }
        return allUsers;
    }

    public void putUsers(List<QBUser> users) {
        for (QBUser user : users) {
            putUser(user);
        }
    }
}
