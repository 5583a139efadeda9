/*
 * Receives pages of private dialogs and appends them to the manager's privateDialogs. While fewer
 * than the server's total_entries are held, it posts another load whose skip is the current count.
 * A full count or an empty page hands the list to processDialogs with scope private_chat.
 */
package com.cymelix.quickblox.helper;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.cymelix.utility.AppConstants;

import java.util.ArrayList;

import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

class PrivateDialogPageCallback implements QuickBloxCallback<ArrayList<QBChatDialog>> {
    private final QuickBloxChatManager manager;

    PrivateDialogPageCallback(QuickBloxChatManager mgr) {
        manager = mgr;
    }

    @Override
    public void onError(QuickBloxException e) {
        QuickBloxChatManager.getChatListener(manager).onError(e.getMessage());
        QuickBloxChatManager.setSyncing(manager, false);
    }

    @Override
    public void onSuccess(ArrayList<QBChatDialog> result, Bundle params) {
        if (result.size() > 0) {
            QuickBloxChatManager.getPrivateDialogs(manager).addAll(result);
            // The list is not cleared between pages, which is what lets its size serve as the next
            // skip offset.
            if (QuickBloxChatManager.getPrivateDialogs(manager).size() >= params.getInt("total_entries")) {
                QuickBloxChatManager.invokeProcessDialogs(manager, QuickBloxChatManager.getPrivateDialogs(manager), AppConstants.ChatScope.private_chat);
            } else {
                QuickBloxChatManager.invokeReloadPrivateDialogs(manager);
            }
        } else {
            QuickBloxChatManager.invokeProcessDialogs(manager, QuickBloxChatManager.getPrivateDialogs(manager), AppConstants.ChatScope.private_chat);
        }
    }
}
