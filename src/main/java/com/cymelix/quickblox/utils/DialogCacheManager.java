package com.cymelix.quickblox.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.groups.GroupDetailActivity;
import com.cymelix.quickblox.chat.QuickBloxChatActivity;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.utility.Globals;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.NotificationHelper;

public class DialogCacheManager {

    private static DialogCacheManager instance;
    private Map<String, QBChatDialog> privateDialogs;
    private Map<String, QBChatDialog> publicGroupDialogs;
    private Map<String, QBChatDialog> allDialogs;
    private Intent totalUnreadIntent = new Intent("updateTotalUnread");
    private Intent dialogListIntent = new Intent("updateDialogList");
    private String openDialogId = null;


    private DialogCacheManager() {
        privateDialogs = new TreeMap<>();
        publicGroupDialogs = new TreeMap<>();
        allDialogs = new TreeMap<>();
    }


    private Map<String, QBChatDialog> getSortedDialogs() {
        return sortByRecency(allDialogs);
    }

    private String getOpenDialogId() {
        return openDialogId;
    }


    public synchronized static DialogCacheManager getInstance() {
        if (instance == null) {
            instance = new DialogCacheManager();
        }
        return instance;
    }


    private Map<String, QBChatDialog> sortByRecency(Map<String, QBChatDialog> dialogs) {
        //  TreeMap objects are sorted using the natural ordering of their keys, we need to sort the map by value

        Map<String, QBChatDialog> sortedMap = new TreeMap<String, QBChatDialog>(
                new DialogRecencyComparator(dialogs));
        sortedMap.putAll(dialogs);
        return sortedMap;
    }


    public void addDialog(QBChatDialog chatDialog, boolean isPrivate) {

        //adds the dialog to the private or public dialogs, and always to all dialogs
        if (chatDialog != null) {
            if (isPrivate) {
                privateDialogs.put(chatDialog.getDialogId(), chatDialog);
            } else {
                publicGroupDialogs.put(chatDialog.getDialogId(), chatDialog);
            }
            allDialogs.put(chatDialog.getDialogId(), chatDialog);
        }
    }


    public void addDialogs(ArrayList<QBChatDialog> chatDialogs, boolean isPrivate) {
        for (QBChatDialog chatDialog : chatDialogs) {
            addDialog(chatDialog, isPrivate);
        }
        //sends broadcast to update the total unread count
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(Globals.getAppContext());
        localBroadcastManager.sendBroadcast(totalUnreadIntent);
    }


    public void clearAll() {
        if (privateDialogs != null) {
            privateDialogs.clear();
        }

        if (publicGroupDialogs != null) {
            publicGroupDialogs.clear();
        }

        if (allDialogs != null) {
            allDialogs.clear();
        }
    }


    public void removeDialog(QBChatDialog chatDialog, boolean isPrivate) {
        if (isPrivate) {
            privateDialogs.remove(chatDialog.getDialogId());
        } else {
            publicGroupDialogs.remove(chatDialog.getDialogId());
        }
        allDialogs.remove(chatDialog.getDialogId());

    }


    public void deleteDialogById(String dialogId, boolean isPrivate) {

        if (isPrivate) {
            QBChatDialog privateChatDialog = privateDialogs.get(dialogId);
            QuickBloxChatManager.getInstance().removeMessageListener(privateChatDialog);
            privateDialogs.remove(dialogId);
        } else {
            QBChatDialog privateChatDialog = publicGroupDialogs.get(dialogId);
            QuickBloxChatManager.getInstance().removeMessageListener(privateChatDialog);
            publicGroupDialogs.remove(dialogId);
        }

        QBChatDialog privateChatDialog = allDialogs.get(dialogId);
        QuickBloxChatManager.getInstance().removeMessageListener(privateChatDialog);
        allDialogs.remove(dialogId);
    }


    public boolean containsDialog(String dialogId, boolean isPrivate) {
        if (isPrivate) {
            return privateDialogs.containsKey(dialogId);
        } else {
            return publicGroupDialogs.containsKey(dialogId);
        }
    }


    public QBChatDialog getDialog(String dialogId) {
        return allDialogs.get(dialogId);
    }


    public QBChatDialog getDialogByRecipientId(Integer recipientId) {
        //private dialogs has recipient id
        List<QBChatDialog> privateDialogs = new ArrayList<>(getSortedDialogs().values());
        QBChatDialog requiredDialog = null;
        for (QBChatDialog chatDialog : privateDialogs) {
            if (chatDialog.getRecipientId().equals(recipientId)) {
                requiredDialog = chatDialog;
                break;
            }
        }
        return requiredDialog;
    }


    public Map<String, QBChatDialog> getDialogs(boolean isPrivate) {
        if (isPrivate) {
            return sortByRecency(privateDialogs);
        } else {

            return sortByRecency(publicGroupDialogs);
        }
    }


    public int countUnreadDialogs() {
        int unreadDialogsCount = 0;
        try {
            List<QBChatDialog> privateDialogs = new ArrayList<>(DialogCacheManager.getInstance().getDialogs(true).values());
            for (QBChatDialog chatDialog : privateDialogs) {
                if (chatDialog.getUnreadMessageCount() > 0) {
                    //if there are unread messages in that dialog
                    unreadDialogsCount += 1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return unreadDialogsCount;
    }


    public void resetMessageListener(QBChatDialog dialog, boolean isPrivate) {
        if (dialog != null) {
            if (isPrivate) {
                privateDialogs.get(dialog.getDialogId()).addMessageListener(null);
            } else {
                publicGroupDialogs.get(dialog.getDialogId()).addMessageListener(null);
            }
            allDialogs.get(dialog.getDialogId()).addMessageListener(null);
        }
    }


    public void setOpenDialogId(String dialogId) {
        openDialogId = dialogId;
    }


    public void setPublicGroupDialogs(Map<String, QBChatDialog> dialogs) {
        publicGroupDialogs = dialogs;
    }


    public void setPrivateDialogs(Map<String, QBChatDialog> dialogs) {
        privateDialogs = dialogs;
    }


    public void onMessageReceived(QBChatMessage qbChatMessage) {
        QBChatDialog dialog = DialogCacheManager.getInstance().getDialog(qbChatMessage.getDialogId());
        if (dialog == null) {
            return;
        }
        dialog.setLastMessage(qbChatMessage.getBody());
        dialog.setLastMessageDateSent(qbChatMessage.getDateSent());

        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(Globals.getAppContext());

        if (Globals.isAppInBackground(Globals.getAppContext()) ||
                (getOpenDialogId() == null
                        || !getOpenDialogId().equalsIgnoreCase(qbChatMessage.getDialogId()))) {

            if (dialog.getUnreadMessageCount() != null && dialog.getUnreadMessageCount() == 0) {
                //sends broadcast to update the total unread count
                localBroadcastManager.sendBroadcast(totalUnreadIntent);
            }

            dialog.setUnreadMessageCount(dialog.getUnreadMessageCount() != null
                    ? (dialog.getUnreadMessageCount() + 1) : 1);


            if (dialog.getType() == QBDialogType.PRIVATE) {
                //updating notification if the app is in the foreground

                if (!Globals.isAppInBackground(Globals.getAppContext())) {
                    localBroadcastManager.sendBroadcast(new Intent("UpdateNotificationBroadcast"));
                }
                NotificationHelper.showChatNotification(Globals.getAppContext(), QuickBloxChatActivity.class,
                        String.valueOf(qbChatMessage.getProperty("username")), qbChatMessage.getBody(),
                        qbChatMessage.getDialogId(),
                        qbChatMessage.getRecipientId(), false);

            } else if (dialog.getType() == QBDialogType.PUBLIC_GROUP
                    && dialog.getCustomData() != null
                    && dialog.getCustomData().getFields() != null
                    && dialog.getCustomData().getFields().containsKey("GroupId")) {
                //checks if the group still exists
                QBChatDialog chatDialog = DialogCacheManager.getInstance().getDialog(dialog.getDialogId());
                if (chatDialog != null) {

                    final String groupName = dialog.getName();
                    if (!Globals.isAppInBackground(Globals.getAppContext())) {
                        localBroadcastManager.sendBroadcast(new Intent("UpdateNotificationBroadcast"));
                    }
                    NotificationHelper.showGroupNotification(Globals.getAppContext(), GroupDetailActivity.class, groupName,
                            qbChatMessage.getProperty("username") + ": " + qbChatMessage.getBody(),
                            String.valueOf(dialog.getCustomData().getFields().get("GroupId")),
                            false);
                }
            }
        }
        //send broadcast to update the dialog list
        localBroadcastManager.sendBroadcast(dialogListIntent);

        allDialogs.put(dialog.getDialogId(), dialog);
        if (dialog.getType() == QBDialogType.PRIVATE) {
            privateDialogs.put(dialog.getDialogId(), dialog);
        } else if (dialog.getType() == QBDialogType.PUBLIC_GROUP) {
            publicGroupDialogs.put(dialog.getDialogId(), dialog);
        }
    }


    public void markDialogRead(String dialogId) {
        QBChatDialog dialog = DialogCacheManager.getInstance().getDialog(dialogId);
        if (dialog != null) {
            dialog.setUnreadMessageCount(0);

            allDialogs.put(dialog.getDialogId(), dialog);
            if (dialog.getType() == QBDialogType.PRIVATE) {
                privateDialogs.put(dialog.getDialogId(), dialog);
            } else if (dialog.getType() == QBDialogType.PUBLIC_GROUP) {
                publicGroupDialogs.put(dialog.getDialogId(), dialog);
            }

            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(Globals.getAppContext());
            //sends broadcast to update the total unread count
            localBroadcastManager.sendBroadcast(totalUnreadIntent);

        }

    }


    public static class DialogRecencyComparator implements Comparator<String> {

        public Map<String, QBChatDialog> dialogs;

        public DialogRecencyComparator(Map<String, QBChatDialog> recentChatDialogs) {
            this.dialogs = recentChatDialogs;
        }


        @Override
        public int compare(String dialogId1, String dialogId2) {
            long dateSentForDialog1 = dialogs.get(dialogId1).getLastMessageDateSent();
            long dateSentForDialog2 = dialogs.get(dialogId2).getLastMessageDateSent();
            if (dateSentForDialog2 < dateSentForDialog1) { //orders from newest to oldest
                return -1;
            } else {
                return 1;
            }
        }
    }

}
