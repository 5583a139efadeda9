package unnamed;

import android.os.Bundle;

import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Query;

import java.util.ArrayList;

/**
 * Stand-in for the QuickBlox SDK's delete-dialogs request; the result lists the ids deleted.
 */
public class StringListResultQuery extends Query<ArrayList<String>> {
    private final IdArrayList<String> dialogIds;
    private final boolean force;

    public StringListResultQuery(IdArrayList<String> dialogIds, boolean force) {
        this.dialogIds = dialogIds;
        this.force = force;
    }

    @Override
    protected ArrayList<String> run(Bundle bundle) throws QuickBloxException {
        ArrayList<String> deleted = new ArrayList<>();
        // Every id counts as deleted once deleteDialog returns; the service also reports ids not
        // found or not permitted.
        for (String dialogId : dialogIds) {
            LocalServer.getInstance().deleteDialog(dialogId, force);
            deleted.add(dialogId);
        }
        return deleted;
    }
}
