/*
 * Receives pages of the public group dialogs requested by id and adds each to the manager's
 * publicGroupDialogs. It keeps paging until at least one dialog per requested id is held or a page
 * comes back empty, then merges the collected dialogs with the server's group records in groups.
 */
package com.cymelix.quickblox.helper;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.cymelix.utility.AppConstants;

import java.util.ArrayList;

import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

class GroupPageCallback implements QuickBloxCallback<ArrayList<QBChatDialog>> {
    private final QuickBloxChatManager manager;
    private final String[] ids;
    private final ArrayList groups;

    GroupPageCallback(QuickBloxChatManager quickBloxChatManager, String[] ids, ArrayList groups) {
        this.manager = quickBloxChatManager;
        this.ids = ids;
        this.groups = groups;
    }

    @Override
    public void onError(QuickBloxException e) {
        QuickBloxChatManager.getChatListener(manager).onError(e.getMessage());
        QuickBloxChatManager.setSyncing(manager, false);
    }

    @Override
    public void onSuccess(ArrayList<QBChatDialog> result, Bundle params) {
        if (result.size() > 0) {
            QuickBloxChatManager.getPublicGroupDialogs(manager).addAll(result);
            // With 5 ids and pages of 3 then 2, the first page asks again with skip 3, and the
            // second reaches 5 and merges.
            if (QuickBloxChatManager.getPublicGroupDialogs(manager).size() >= ids.length) {
                QuickBloxChatManager.invokeMergeGroupDialogs(manager, groups, QuickBloxChatManager.getPublicGroupDialogs(manager), AppConstants.ChatScope.public_group);
            } else {
                QuickBloxChatManager.invokeLoadPublicGroups(manager, groups, ids);
            }
        } else {
            QuickBloxChatManager.invokeMergeGroupDialogs(manager, groups, QuickBloxChatManager.getPublicGroupDialogs(manager), AppConstants.ChatScope.public_group);
        }
    }
}
