// Stand-in for the QuickBlox cloud (its REST API and storage can't be had): users, dialogs, the
// message history with each message's read and delivered users, uploaded files and push
// subscriptions, all kept in the process. The REST requests of the stand-in SDK and the
// LocalConnection chat routing both call it. Errors carry the HTTP status the real API answers
// with: 401 bad credentials, 403 not allowed, 404 not found, 422 invalid or taken.
package com.quickblox.core.server;

import android.os.Bundle;
import android.text.TextUtils;

import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBChatMessageExtension;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.content.model.QBFile;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;

import unnamed.PagedRequestBuilder;
import unnamed.ProgressListener;
import unnamed.QuickBloxException;
import unnamed.RequestBuilder;
import unnamed.RequestRule;

public class LocalServer {
    private static LocalServer instance;

    private final Map<Integer, QBUser> users = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new LinkedHashMap<>();
    private final Map<String, QBChatDialog> dialogs = new LinkedHashMap<>();
    private final Map<String, List<QBChatMessage>> messages = new LinkedHashMap<>();
    private final Map<Integer, ArrayList<QBSubscription>> subscriptions = new LinkedHashMap<>();
    private int nextUserId = 1;
    private long nextDialogNumber = 1;
    private int nextFileId = 1;
    private Integer currentUserId;

    public static synchronized LocalServer getInstance() {
        if (instance == null) {
            instance = new LocalServer();
        }
        return instance;
    }

    private static QuickBloxException error(int status, String message) {
        return new QuickBloxException(status, new ArrayList<>(Collections.singletonList(message)));
    }

    /**
     * The user the REST session belongs to: the last one signed in.
     */
    public synchronized Integer getCurrentUserId() {
        return currentUserId;
    }

    private Integer requireCurrentUser() throws QuickBloxException {
        if (currentUserId == null) {
            throw error(401, "Unauthorized");
        }
        return currentUserId;
    }

    // Users

    public synchronized QBUser signUp(QBUser user) throws QuickBloxException {
        if (TextUtils.isEmpty(user.getLogin()) || TextUtils.isEmpty(user.getPassword())) {
            throw error(422, "login and password can't be blank");
        }
        if (findByLogin(user.getLogin()) != null) {
            throw error(422, "login has already been taken");
        }
        QBUser account = new QBUser(user);
        account.setId(nextUserId++);
        users.put(account.getId(), account);
        passwords.put(account.getId(), user.getPassword());
        return new QBUser(account);
    }

    public synchronized QBUser signIn(QBUser user) throws QuickBloxException {
        QBUser account = authenticate(user);
        currentUserId = account.getId();
        return account;
    }

    /**
     * Checks the credentials of a user given by id or, without one, by login.
     */
    public synchronized QBUser authenticate(QBUser user) throws QuickBloxException {
        QBUser account = user.getId() != null ? users.get(user.getId()) : findByLogin(user.getLogin());
        if (account == null || user.getPassword() == null || !user.getPassword().equals(passwords.get(account.getId()))) {
            throw error(401, "Unauthorized");
        }
        if (currentUserId == null) {
            currentUserId = account.getId();
        }
        return new QBUser(account);
    }

    /**
     * Changes the signed-in user's name or password; a new password needs the old one.
     */
    public synchronized QBUser updateUser(QBUser user) throws QuickBloxException {
        QBUser account = users.get(requireCurrentUser());
        if (user.getPassword() != null && !user.getPassword().equals(passwords.get(account.getId()))) {
            if (!passwords.get(account.getId()).equals(user.getOldPassword())) {
                throw error(422, "old_password is wrong");
            }
            passwords.put(account.getId(), user.getPassword());
        }
        if (user.getFullName() != null) {
            account.setFullName(user.getFullName());
        }
        return new QBUser(account);
    }

    public synchronized QBUser getUserByLogin(String login) throws QuickBloxException {
        QBUser account = findByLogin(login);
        if (account == null) {
            throw error(404, "Entity you are looking for was not found");
        }
        return new QBUser(account);
    }

    public synchronized ArrayList<QBUser> getUsersByIds(Collection<Integer> ids, PagedRequestBuilder paging, Bundle bundle) {
        ArrayList<QBUser> found = new ArrayList<>();
        for (Integer id : ids) {
            if (users.containsKey(id)) {
                found.add(new QBUser(users.get(id)));
            }
        }
        bundle.putInt("total_entries", found.size());
        int perPage = paging != null ? paging.getPerPage() : found.size();
        int from = paging != null ? Math.min(found.size(), (paging.getPage() - 1) * perPage) : 0;
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + perPage)));
    }

    private QBUser findByLogin(String login) {
        for (QBUser account : users.values()) {
            if (account.getLogin() != null && account.getLogin().equals(login)) {
                return account;
            }
        }
        return null;
    }

    // Dialogs

    /**
     * Creates a dialog owned by the current user, who becomes an occupant. A private dialog that
     * exists for the same two users is returned instead.
     */
    public synchronized QBChatDialog createDialog(QBChatDialog request) throws QuickBloxException {
        Integer owner = requireCurrentUser();
        if (request.getType() == null) {
            throw error(422, "type can't be blank");
        }
        HashSet<Integer> occupants = new HashSet<>(request.getOccupants());
        occupants.add(owner);
        if (request.getType() == QBDialogType.PRIVATE) {
            if (occupants.size() != 2) {
                throw error(422, "a private dialog needs one other user");
            }
            for (QBChatDialog dialog : dialogs.values()) {
                if (dialog.getType() == QBDialogType.PRIVATE && new HashSet<>(dialog.getOccupants()).equals(occupants)) {
                    return copyFor(dialog, owner);
                }
            }
        } else if (TextUtils.isEmpty(request.getName())) {
            throw error(422, "name can't be blank");
        }
        QBChatDialog dialog = new QBChatDialog(request);
        dialog.setDialogId(String.format("%024x", System.currentTimeMillis() / 1000 * 1000000 + nextDialogNumber++));
        dialog.setUserId(owner);
        dialog.setOccupantsIds(new ArrayList<>(occupants));
        dialog.setLastMessageDateSent(System.currentTimeMillis() / 1000);
        dialogs.put(dialog.getDialogId(), dialog);
        messages.put(dialog.getDialogId(), new ArrayList<QBChatMessage>());
        return copyFor(dialog, owner);
    }

    public synchronized QBChatDialog getDialog(String dialogId) throws QuickBloxException {
        return copyFor(findDialog(dialogId), currentUserId);
    }

    /**
     * The current user's dialogs of one type, newest message first. Public groups are open to
     * everyone; the others list only their occupants. The request's rules filter by id and page
     * the list; total_entries counts the whole list.
     */
    public synchronized ArrayList<QBChatDialog> getDialogs(QBDialogType type, RequestBuilder request, Bundle bundle) throws QuickBloxException {
        Integer user = requireCurrentUser();
        Map<String, Object> rules = rulesOf(request);
        List<String> ids = rules.containsKey("_id[in]") ? Arrays.asList(String.valueOf(rules.get("_id[in]")).split(",")) : null;
        ArrayList<QBChatDialog> found = new ArrayList<>();
        for (QBChatDialog dialog : dialogs.values()) {
            boolean visible = dialog.getType() == QBDialogType.PUBLIC_GROUP || dialog.getOccupants().contains(user);
            if ((type == null || dialog.getType() == type) && visible && (ids == null || ids.contains(dialog.getDialogId()))) {
                found.add(copyFor(dialog, user));
            }
        }
        Collections.sort(found, (first, second) -> Long.compare(second.getLastMessageDateSent(), first.getLastMessageDateSent()));
        bundle.putInt("total_entries", found.size());
        return page(found, rules);
    }

    /**
     * With force the owner deletes the dialog for everyone; without it the current user leaves it.
     */
    public synchronized void deleteDialog(String dialogId, boolean force) throws QuickBloxException {
        Integer user = requireCurrentUser();
        QBChatDialog dialog = findDialog(dialogId);
        if (force) {
            if (!user.equals(dialog.getUserId())) {
                throw error(403, "You don't have appropriate permissions to perform this operation");
            }
            dialogs.remove(dialogId);
            messages.remove(dialogId);
        } else {
            dialog.getOccupants().remove(user);
        }
    }

    private QBChatDialog findDialog(String dialogId) throws QuickBloxException {
        QBChatDialog dialog = dialogId != null ? dialogs.get(dialogId) : null;
        if (dialog == null) {
            throw error(404, "Entity you are looking for was not found");
        }
        return dialog;
    }

    private QBChatDialog copyFor(QBChatDialog dialog, Integer user) {
        QBChatDialog copy = new QBChatDialog(dialog);
        int unread = 0;
        for (QBChatMessage message : messages.get(dialog.getDialogId())) {
            if (user != null && !message.getReadIds().contains(user)) {
                unread++;
            }
        }
        copy.setUnreadMessageCount(unread);
        return copy;
    }

    // Messages

    /**
     * Called for every chat message the chat server routes: a dialog message that asks to be
     * saved joins the history; a receipt marks the message it answers.
     */
    public synchronized void onChatMessage(int senderId, Message stanza) {
        QBChatMarkersExtension marker = (QBChatMarkersExtension) stanza.getExtension(QBChatMarkersExtension.NAMESPACE);
        if (marker != null && marker.getMarker() != QBChatMarkersExtension.ChatMarker.markable) {
            QBChatMessage message = findMessage(marker.getId());
            if (message != null) {
                if (marker.getMarker() == QBChatMarkersExtension.ChatMarker.displayed && !message.getReadIds().contains(senderId)) {
                    message.getReadIds().add(senderId);
                }
                if (!message.getDeliveredIds().contains(senderId)) {
                    message.getDeliveredIds().add(senderId);
                }
            }
            return;
        }
        QBChatMessage message = new QBChatMessage(QBChatMessage.copyStanza(stanza));
        if (message.isSaveToHistory() && message.getDialogId() != null && dialogs.containsKey(message.getDialogId())
                && stanza.getExtension(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE) != null) {
            message.setSenderId(senderId);
            store(message);
        }
    }

    /**
     * Saves a message sent through the REST API, as the current user's.
     */
    public synchronized QBChatMessage createMessage(QBChatMessage request) throws QuickBloxException {
        Integer user = requireCurrentUser();
        QBChatDialog dialog = findDialog(request.getDialogId());
        if (dialog.getType() != QBDialogType.PUBLIC_GROUP && !dialog.getOccupants().contains(user)) {
            throw error(403, "You don't have appropriate permissions to perform this operation");
        }
        QBChatMessage message = request.copy();
        message.setSenderId(user);
        store(message);
        return message.copy();
    }

    private void store(QBChatMessage message) {
        if (message.getDateSent() == 0) {
            message.setDateSent(System.currentTimeMillis() / 1000);
        }
        message.setReadIds(new ArrayList<>(Collections.singletonList(message.getSenderId())));
        message.setDeliveredIds(new ArrayList<>(Collections.singletonList(message.getSenderId())));
        messages.get(message.getDialogId()).add(message);
        QBChatDialog dialog = dialogs.get(message.getDialogId());
        dialog.setLastMessage(message.getBody());
        dialog.setLastMessageDateSent(message.getDateSent());
        dialog.setLastMessageUserId(message.getSenderId());
    }

    /**
     * A dialog's history, newest first when sorted descending by date_sent, filtered and paged by
     * the request's rules.
     */
    public synchronized ArrayList<QBChatMessage> getMessages(String dialogId, RequestBuilder request, Bundle bundle) throws QuickBloxException {
        findDialog(dialogId);
        Map<String, Object> rules = rulesOf(request);
        ArrayList<QBChatMessage> found = new ArrayList<>();
        for (QBChatMessage message : messages.get(dialogId)) {
            // Only the date_sent[lt] filter is applied here, besides sort_desc on date_sent and
            // the skip and limit paging, and any other rule is ignored; the QuickBlox chat API
            // also filters messages on further fields and operators such as date_sent[gt].
            Object before = rules.get("date_sent[lt]");
            if (before == null || message.getDateSent() < Long.parseLong(before.toString())) {
                found.add(message.copy());
            }
        }
        if ("date_sent".equals(rules.get("sort_desc"))) {
            Collections.reverse(found);
        }
        bundle.putInt("total_entries", found.size());
        return page(found, rules);
    }

    /**
     * The force flag is ignored here: any signed-in user removes the message from its dialog's
     * history for everyone. The QuickBlox API deletes a message only for the current user unless
     * force is set.
     */
    public synchronized void deleteMessage(String messageId, boolean force) throws QuickBloxException {
        requireCurrentUser();
        for (List<QBChatMessage> history : messages.values()) {
            for (Iterator<QBChatMessage> iterator = history.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getId().equals(messageId)) {
                    iterator.remove();
                    return;
                }
            }
        }
        throw error(404, "Entity you are looking for was not found");
    }

    private QBChatMessage findMessage(String messageId) {
        for (List<QBChatMessage> history : messages.values()) {
            for (QBChatMessage message : history) {
                if (message.getId().equals(messageId)) {
                    return message;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> rulesOf(RequestBuilder request) {
        Map<String, Object> rules = new LinkedHashMap<>();
        if (request != null) {
            for (RequestRule rule : request.getRules()) {
                rules.put(rule.getFieldName(), rule.getValue());
            }
        }
        return rules;
    }

    private static <T> ArrayList<T> page(ArrayList<T> items, Map<String, Object> rules) {
        int skip = rules.containsKey("skip") ? Integer.parseInt(rules.get("skip").toString()) : 0;
        int limit = rules.containsKey("limit") ? Integer.parseInt(rules.get("limit").toString()) : 100;
        int from = Math.min(skip, items.size());
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + limit)));
    }

    // Files and push subscriptions

    /**
     * Copies the file into the blob folder under a new uid.
     */
    public QBFile upload(File file, boolean isPublic, ProgressListener progressListener) throws QuickBloxException {
        requireCurrentUser();
        if (file == null || !file.isFile()) {
            throw error(422, "file can't be blank");
        }
        File blobs = new File(QBSettings.getInstance().getStorageDir(), "blobs");
        String uid = UUID.randomUUID().toString().replace("-", "");
        File target = new File(blobs, uid);
        long length = file.length();
        long copied = 0;
        try {
            blobs.mkdirs();
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    copied += read;
                    if (progressListener != null && length > 0) {
                        progressListener.onProgressUpdate((int) (copied * 100 / length));
                    }
                }
            }
        } catch (IOException e) {
            throw error(422, "file could not be stored: " + e.getMessage());
        }
        QBFile stored = new QBFile();
        synchronized (this) {
            stored.setId(nextFileId++);
        }
        stored.setUid(uid);
        stored.setName(file.getName());
        stored.setSize(length);
        stored.setPublic(isPublic);
        return stored;
    }

    public synchronized ArrayList<QBSubscription> createSubscription(QBSubscription subscription) throws QuickBloxException {
        Integer user = requireCurrentUser();
        if (TextUtils.isEmpty(subscription.getRegistrationID())) {
            throw error(422, "registration id can't be blank");
        }
        ArrayList<QBSubscription> own = subscriptions.computeIfAbsent(user, key -> new ArrayList<>());
        own.add(subscription);
        return new ArrayList<>(own);
    }
}
