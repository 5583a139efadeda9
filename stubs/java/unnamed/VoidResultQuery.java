package unnamed;

import android.os.Bundle;

import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Query;

/**
 * Stand-in for the QuickBlox SDK's delete-dialog request. Without force the dialog only leaves the
 * current user's list; with force it is deleted for everyone, which only its owner may do.
 */
public class VoidResultQuery extends Query<Void> {
    private final String dialogId;
    private final boolean force;

    public VoidResultQuery(String dialogId, boolean force) {
        this.dialogId = dialogId;
        this.force = force;
    }

    @Override
    protected Void run(Bundle bundle) throws QuickBloxException {
        LocalServer.getInstance().deleteDialog(dialogId, force);
        return null;
    }
}
