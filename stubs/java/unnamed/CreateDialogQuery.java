package unnamed;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Query;

/**
 * Stand-in for the QuickBlox SDK's create-dialog request. A private dialog that already exists for
 * the same two users is returned instead of a new one.
 */
public class CreateDialogQuery extends Query<QBChatDialog> {
    private final QBChatDialog dialog;

    public CreateDialogQuery(QBChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected QBChatDialog run(Bundle bundle) throws QuickBloxException {
        return LocalServer.getInstance().createDialog(dialog);
    }
}
