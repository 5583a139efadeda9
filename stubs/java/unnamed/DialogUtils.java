package unnamed;

import android.text.TextUtils;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

/**
 * Stand-in for the QuickBlox SDK's dialog helper: builds a dialog to create from its users.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * One user gives a private dialog with that user; more give a group named after them.
     */
    public static QBChatDialog buildDialog(QBUser... users) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setOccupantsIds(collectOccupantIds(users));
        if (users.length == 1) {
            dialog.setType(QBDialogType.PRIVATE);
        } else {
            dialog.setType(QBDialogType.GROUP);
            dialog.setName(buildName(users));
        }
        return dialog;
    }

    public static ArrayList<Integer> collectOccupantIds(QBUser... users) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (QBUser user : users) {
            ids.add(user.getId());
        }
        return ids;
    }

    /**
     * The users' full names, or logins where a name is missing, joined by commas.
     */
    public static String buildName(QBUser... users) {
        ArrayList<String> names = new ArrayList<>();
        for (QBUser user : users) {
            names.add(TextUtils.isEmpty(user.getFullName()) ? user.getLogin() : user.getFullName());
        }
        return TextUtils.join(", ", names);
    }
}
