/*
 * Receives each page of a combined dialog load that first walks every private dialog and then the
 * public groups whose ids were given. It reads and updates the manager's dialogType, totalCount
 * and dialog lists through its static accessors. After each page it either asks for the next page
 * on the main thread or hands every collected dialog to processDialogs with scope all.
 */
package com.cymelix.quickblox.helper;

import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.cymelix.utility.AppConstants;

import java.util.ArrayList;

import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

class DialogPageCallback implements QuickBloxCallback<ArrayList<QBChatDialog>> {
    private final QuickBloxChatManager manager;
    private final String[] ids;

    DialogPageCallback(QuickBloxChatManager quickBloxChatManager, String[] ids) {
        this.manager = quickBloxChatManager;
        this.ids = ids;
    }

    @Override
    public void onError(QuickBloxException e) {
        QuickBloxChatManager.getChatListener(manager).onError(e.getMessage());
        QuickBloxChatManager.setSyncing(manager, false);
    }

    @Override
    public void onSuccess(ArrayList<QBChatDialog> result, Bundle params) {
        // totalCount is the expected size of allDialogs. During private pages it is the server's
        // total_entries, raised by one per group id once a page arrives. During group pages it
        // becomes the private count plus one per requested id, so 150 private dialogs and 3 ids
        // give 153.
        if (QuickBloxChatManager.getDialogType(manager) == QBDialogType.PRIVATE) {
            QuickBloxChatManager.setTotalCount(manager, params.getInt("total_entries"));
        }

        if (QuickBloxChatManager.getDialogType(manager) == QBDialogType.PUBLIC_GROUP) {
            QuickBloxChatManager.setTotalCount(manager, QuickBloxChatManager.getPrivateDialogs(manager).size() + (ids != null ? ids.length : 0));
        }

        if (result.size() > 0) {
            if (QuickBloxChatManager.getDialogType(manager) == QBDialogType.PUBLIC_GROUP) {
                QuickBloxChatManager.getPublicGroupDialogs(manager).addAll(result);
            } else {
                QuickBloxChatManager.setTotalCount(manager, params.getInt("total_entries") + (ids != null ? ids.length : 0));
                QuickBloxChatManager.getPrivateDialogs(manager).addAll(result);
            }
            QuickBloxChatManager.getAllDialogs(manager).addAll(result);

            if (QuickBloxChatManager.getDialogType(manager) == QBDialogType.PRIVATE) {
                if (QuickBloxChatManager.getPrivateDialogs(manager).size() == params.getInt("total_entries")) {
                    QuickBloxChatManager.setDialogType(manager, QBDialogType.PUBLIC_GROUP);
                }
            }

            Logger.e(QuickBloxChatManager.getTotalCount(manager) + " : " + QuickBloxChatManager.getAllDialogs(manager).size());
            // Trace with total_entries 150 and 3 ids. A page of 100 leaves 100 of 153, so the next
            // private page is asked with skip 100. A page of 50 reaches 150, switches to groups
            // and still falls short. A group page of 3 makes 153, and the load completes.
            if (QuickBloxChatManager.getAllDialogs(manager).size() >= QuickBloxChatManager.getTotalCount(manager)) {
                QuickBloxChatManager.invokeProcessDialogs(manager, QuickBloxChatManager.getAllDialogs(manager), AppConstants.ChatScope.all);
            } else {
                QuickBloxChatManager.invokeRunLoadDialogs(manager, ids);
            }
        } else {
            // An empty page ends the private phase. If every private dialog is already held (for
            // example zero of zero) the group phase starts; otherwise what was collected is
            // processed.
            if (QuickBloxChatManager.getDialogType(manager) == QBDialogType.PRIVATE) {
                if (QuickBloxChatManager.getPrivateDialogs(manager).size() == params.getInt("total_entries")) {
                    QuickBloxChatManager.setDialogType(manager, QBDialogType.PUBLIC_GROUP);
                    QuickBloxChatManager.invokeRunLoadDialogs(manager, ids);
                } else {
                    QuickBloxChatManager.invokeProcessDialogs(manager, QuickBloxChatManager.getAllDialogs(manager), AppConstants.ChatScope.all);
                }
            } else {
                QuickBloxChatManager.invokeProcessDialogs(manager, QuickBloxChatManager.getAllDialogs(manager), AppConstants.ChatScope.all);
            }
        }
    }
}
