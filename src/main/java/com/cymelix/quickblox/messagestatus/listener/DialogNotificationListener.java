/*
 * Turns QuickBlox system messages into local dialog cleanup. registerDialogListener takes the
 * system messages manager and adds a listener that routes each message by its properties. A
 * "remove_from_group" message removes the dialog locally. A "delete" message either removes it
 * locally or first calls QuickBloxChatManager.requestDialog, and any other message reloads the
 * private dialogs. Local removal broadcasts "DeleteDialog" and deletes the dialog from
 * DialogCacheManager. Each call to registerDialogListener adds one more listener.
 */
package com.cymelix.quickblox.messagestatus.listener;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.apis.NetworkUtils;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.utils.DialogCacheManager;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.orhanobut.logger.Logger;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBSystemMessagesManager;

import unnamed.ChatException;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;
import unnamed.SystemMessageListener;

public class DialogNotificationListener {

    private QBSystemMessagesManager chatDialogManager;
    private AppConstants.ChatScope dialogUpdateListener;

    /**
     * When removeLocally is false, the dialog is first requested from QuickBlox with the flag
     * true, and local removal follows on success and on error alike.
     */
    private void leaveOrDeleteDialog(final String dialogId, boolean removeLocally, String appNotRunningUserId) {
        if (removeLocally) {
            removeDialogLocally(dialogId, appNotRunningUserId);
        } else {
            QuickBloxChatManager.requestDialog(dialogId,
                    true, new QuickBloxCallback<Void>() {
                        @Override
                        public void onSuccess(Void result, Bundle bundle) {
                            dispatchRemoveDialog(dialogId, appNotRunningUserId);
                        }

                        @Override
                        public void onError(QuickBloxException e) {
                            dispatchRemoveDialog(dialogId, appNotRunningUserId);
                        }
                    });
        }
    }

    public void registerDialogListener(AppConstants.ChatScope scopeListener) {
        chatDialogManager = QBChatService.getInstance().getSystemMessagesManager();
        dialogUpdateListener = scopeListener;

        // Properties are checked in a fixed order: remove_from_group, then delete, then everything
        // else, so a message carrying both keys is treated as a group removal.
        SystemMessageListener dialogNotificationListener = new SystemMessageListener() {
            @Override
            public void onSystemMessageError(ChatException e, QBChatMessage target) {
                Logger.e("dialog notification error");
            }

            @Override
            public void onSystemMessage(QBChatMessage cdMessage) {

                Logger.e("dialog notification");

                if (cdMessage.getProperty("remove_from_group") != null) {
                    String removeFromGroupID = String.valueOf(cdMessage.getProperty("_id"));
                    dispatchRemoveDialog(removeFromGroupID, "");
                } else if (cdMessage.getProperty("delete") != null) {
                    String deleteDialogID = String.valueOf(cdMessage.getProperty("_id"));
                    // A delete message is expected to carry userId; its text becomes
                    // appNotRunningUserId, which decides the connectivity check during local
                    // removal.
                    String appNotRunningUserId = cdMessage.getProperty("userId").toString();
                    // Boolean.valueOf is true only for the text "true" in any case, so for example
                    // "yes" gives false and takes the requestDialog path.
                    boolean shouldDelete = Boolean.valueOf(cdMessage.getProperty("delete").toString());
                    handleDialogDelete(deleteDialogID, shouldDelete, appNotRunningUserId);
                } else {
                    // The id is read here, but clearChatSession reloads all private dialogs
                    // whatever its value.
                    String clearSession = String.valueOf(cdMessage.getProperty("_id"));
                    handleClearSession(clearSession);
                }
            }
        };

        // With no manager, nothing is subscribed and the listener built above is dropped.
        if (chatDialogManager == null) {
            return;
        }

        // Subscribe to system messages about dialog changes
        chatDialogManager.addSystemMessageListener(dialogNotificationListener);
    }

    private void handleDialogDelete(final String dialogId, boolean shouldDelete, String notRunningUserId) {
        leaveOrDeleteDialog(dialogId, shouldDelete, notRunningUserId);
    }

    private void handleClearSession(final String clearSessionId) {
        clearChatSession(clearSessionId);
    }

    private void clearChatSession(String clearSessionId) {
        QuickBloxChatManager.getInstance().reloadPrivateDialogs();
    }

    private void removeDialogLocally(String dialogId, String appNotRunningUserId) {
        // Nothing happens when there is no application context. Otherwise the broadcast goes out
        // before the cached dialog is deleted.
        if (Globals.getAppContext() != null) {
            LocalBroadcastManager.getInstance(Globals.getAppContext())
                    .sendBroadcast(new Intent("DeleteDialog"));

            Globals appContext = ((Globals) Globals.getAppContext().getApplicationContext());
            DialogCacheManager dialogCacheManager = DialogCacheManager.getInstance();
            dialogCacheManager.deleteDialogById(dialogId, true);
            // Only a delete message with a non-empty userId runs the connectivity check; group
            // removals pass "" and never do.
            if (!appNotRunningUserId.isEmpty()) {
                NetworkUtils.isOnlineOrShowDialog(Globals.getAppContext(), false);
            }
        }
    }

    private void dispatchRemoveDialog(String removeFromGroupID, String appNotRunningUserId) {
        removeDialogLocally(removeFromGroupID, appNotRunningUserId);
    }
}
