// Stand-in for the QuickBlox Android SDK (not served by the registry): QBRestChatService, the
// dialogs and the message history on the in-process server.
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Query;

import java.util.ArrayList;

import unnamed.CreateDialogQuery;
import unnamed.IdArrayList;
import unnamed.QuickBloxException;
import unnamed.RequestBuilder;
import unnamed.StringListResultQuery;
import unnamed.VoidResultQuery;

public class QBRestChatService {

    private QBRestChatService() {
    }

    public static Performer<QBChatDialog> createChatDialog(QBChatDialog dialog) {
        return new CreateDialogQuery(dialog);
    }

    public static Performer<QBChatDialog> getChatDialogById(final String dialogId) {
        return new Query<QBChatDialog>() {
            @Override
            protected QBChatDialog run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().getDialog(dialogId);
            }
        };
    }

    /**
     * One page of the current user's dialogs of the type; total_entries in the result's bundle
     * counts them all.
     */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(final QBDialogType type, final RequestBuilder requestBuilder) {
        return new Query<ArrayList<QBChatDialog>>() {
            @Override
            protected ArrayList<QBChatDialog> run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().getDialogs(type, requestBuilder, bundle);
            }
        };
    }

    public static Performer<Void> deleteDialog(String dialogId, boolean forceDelete) {
        return new VoidResultQuery(dialogId, forceDelete);
    }

    public static Performer<ArrayList<String>> deleteDialogs(IdArrayList<String> dialogIds, boolean forceDelete, Bundle bundle) {
        return new StringListResultQuery(dialogIds, forceDelete);
    }

    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(final QBChatDialog dialog, final RequestBuilder requestBuilder) {
        return new Query<ArrayList<QBChatMessage>>() {
            @Override
            protected ArrayList<QBChatMessage> run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().getMessages(dialog.getDialogId(), requestBuilder, bundle);
            }
        };
    }

    /**
     * Saves the message in its dialog's history as the current user's. The app then sends it
     * through the dialog itself, so a message is not also sent to chat here.
     */
    public static Performer<QBChatMessage> createMessage(final QBChatMessage message, boolean sendToChat) {
        return new Query<QBChatMessage>() {
            @Override
            protected QBChatMessage run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().createMessage(message);
            }
        };
    }

    public static Performer<Void> deleteMessage(final String messageId, final boolean forceDelete) {
        return new Query<Void>() {
            @Override
            protected Void run(Bundle bundle) throws QuickBloxException {
                LocalServer.getInstance().deleteMessage(messageId, forceDelete);
                return null;
            }
        };
    }
}
