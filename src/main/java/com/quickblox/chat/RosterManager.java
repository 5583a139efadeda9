/*
 * Wraps a Smack roster for one XMPP connection, turning user IDs into JIDs and Smack roster data
 * into QB model objects. Incoming subscribe requests reach PresenceListener, which may hold them
 * until the roster exists, confirm some itself in mutual mode, or forward the user ID to presence
 * listeners. Incoming unsubscribe requests are answered automatically, and roster changes reach
 * roster listeners through RosterChangeListener. Listener callbacks and async results are posted
 * to the chat service's main handler. Each blocking call has an Async twin whose ChatTask
 * schedules itself on the chat service's task executor.
 */
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBPresence;
import com.quickblox.chat.model.QBRosterEntry;
import com.quickblox.chat.model.QBRosterGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterGroup;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.packet.RosterPacket;

import unnamed.CallbackUtils;
import unnamed.ChatException;
import unnamed.ChatTask;
import unnamed.QBPresenceListener;
import unnamed.QBRosterListener;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

/**
 * Represents a roster manager that allows to manage the user's contacts as a single entity.
 * The created roster is associated with an {@link XMPPConnection}.
 */
public class RosterManager {

    /**
     * Copy-on-write sets, so the posted runnables can iterate while listeners are added or removed
     * from other threads. A listener added twice is kept once.
     */
    private final Set<QBPresenceListener> presenceListeners;
    private final Set<QBRosterListener> rosterListeners;

    private XMPPConnection connection;
    /**
     * Assigned in the constructor only after the stanza listeners are registered, so it can still
     * be null when an early subscribe request is handled.
     */
    private Roster roster;

    /**
     * Decides only whether PresenceListener confirms requests by itself and whether
     * confirmSubscription subscribes back. The Smack roster itself is always kept in manual mode.
     */
    private SubscriptionMode subscriptionMode;

    /**
     * Subscribe requests that arrived while roster was null. PresenceListener creates the list on
     * first use, and the constructor replays it and then drops it.
     */
    private List<Stanza> pendingPresences;

    /**
     * Gets a new roster manager. The manager is working in ${@link SubscriptionMode#manual}
     * subscription mode.
     *
     * @param connection Associated ${@link XMPPConnection}.
     */
    public RosterManager(XMPPConnection connection) {
        // Passing no mode and no listener makes the mode fall back to manual, and the null
        // listener is ignored.
        this(connection, null, null);
    }

    /**
     * Gets a new roster manager.
     *
     * @param connection         Associated ${@link XMPPConnection}.
     * @param sMode              Mode that will be used for managing presences.
     * @param presenceListener   Presence listener to handle presences from other users.
     */
    public RosterManager(final XMPPConnection connection, SubscriptionMode sMode, QBPresenceListener presenceListener) {
        presenceListeners = new CopyOnWriteArraySet<QBPresenceListener>();
        rosterListeners = new CopyOnWriteArraySet<QBRosterListener>();

        this.connection = connection;
        this.subscriptionMode = (sMode == null) ? SubscriptionMode.manual : sMode;

        // Removing first and then adding leaves the given listener registered exactly once. A null
        // listener is not added.
        removePresenceListener(presenceListener);
        addPresenceListener(presenceListener);

        SubscribeFilter subscribeFilter = new SubscribeFilter();
        PresenceListener pl = new PresenceListener();
        // Registered before roster is assigned, so a request arriving in between is held in
        // pendingPresences instead of being checked against the roster.
        connection.addAsyncStanzaListener(pl, subscribeFilter);

        UnsubscribeFilter unsubscribeFilter = new UnsubscribeFilter();
        // Every unsubscribe request is answered with unsubscribed, without asking any listener.
        connection.addAsyncStanzaListener(new UnsubscribeResponder(), unsubscribeFilter);

        roster = Roster.getInstanceFor(connection);

        // presences received before the roster was set up
        if (pendingPresences != null) {
            // Replays each held request through the same listener. A NotConnectedException only
            // prints its trace, and the remaining requests still run. The list is dropped only
            // when it held at least one request.
            synchronized (pendingPresences) {
                if (pendingPresences.size() > 0) {
                    for (Stanza presence : pendingPresences) {
                        try {
                            pl.processPacket(presence);
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                        }
                    }
                    pendingPresences = null;
                }
            }
        }

        // Smack's manual mode leaves every subscribe request for this class to decide on, whatever
        // SubscriptionMode was given.
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
        roster.addRosterListener(new RosterChangeListener());
    }

    /**
     * Builds a bare presence of the given type addressed to one JID. Subscribe, unsubscribe,
     * confirm, reject and the unsubscribe responder all share it.
     */
    private void sendPresenceTo(String to, Presence.Type type) throws SmackException.NotConnectedException {
        Presence presence = new Presence(type);
        presence.setTo(to);
        connection.sendStanza(presence);
    }

    /**
     * Posts to the main handler so the callback runs there, reporting a null result with an empty
     * Bundle.
     */
    public void notifySuccess(final QuickBloxCallback callback) {
        QBChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final Bundle bundle = Bundle.EMPTY;
                CallbackUtils.success(null, bundle, callback);
            }
        });
    }

    /**
     * Sends unsubscribed to the user's JID and leaves the local roster untouched.
     */
    public void rejectSubscription(int userId) throws SmackException.NotConnectedException {
        String jid = JidUtils.INSTANCE.getJid(userId);
        sendPresenceTo(jid, Presence.Type.unsubscribed);
    }

    /**
     * The task schedules itself from its constructor, so the new object needs no reference. The
     * callback hears the outcome on the main handler.
     */
    public void rejectSubscriptionAsync(int userId, QuickBloxCallback<Void> callback) {
        new SubscriptionTask(userId, SubscriptionAction.REJECT, callback);
    }

    public void reloadRoster() throws SmackException.NotLoggedInException, SmackException.NotConnectedException {
        roster.reload();
    }

    /**
     * Hands the wrapped Smack entry straight to the roster. Smack errors reach the caller, or the
     * callback when run through removeEntryAsync.
     */
    public void removeEntry(QBRosterEntry entry) throws
            SmackException.NotLoggedInException,
            SmackException.NotConnectedException,
            SmackException.NoResponseException,
            XMPPException {
        roster.removeEntry(entry.getRosterEntry());
    }

    public void removeEntryAsync(QBRosterEntry entry, QuickBloxCallback<Void> callback) {
        new RemoveEntryTask(entry, callback);
    }

    public void removeRosterListener(QBRosterListener listener) {
        rosterListeners.remove(listener);
    }

    public void removePresenceListener(QBPresenceListener presenceListener) {
        presenceListeners.remove(presenceListener);
    }

    public void sendPresence(QBPresence presence) throws SmackException.NotConnectedException {
        Stanza smackPresence = QBPresence.toSmackPresence(presence);
        connection.sendStanza(smackPresence);
    }

    public void sendPresenceAsync(QBPresence presence, QuickBloxCallback<Void> callback) {
        new PresenceTask(presence, callback);
    }

    /**
     * Takes effect on the next handled request or confirmSubscription. Any value other than
     * mutual, null included, gives manual behaviour.
     */
    public void setSubscriptionMode(SubscriptionMode mode) {
        this.subscriptionMode = mode;
    }

    public void subscribe(int userId) throws SmackException.NotConnectedException {
        String jid = JidUtils.INSTANCE.getJid(userId);
        sendPresenceTo(jid, Presence.Type.subscribe);
    }

    public void subscribeAsync(int userId, QuickBloxCallback<Void> callback) {
        new SubscriptionTask(userId, SubscriptionAction.SUBSCRIBE, callback);
    }

    public void unsubscribe(int userId) throws SmackException.NotConnectedException {
        String jid = JidUtils.INSTANCE.getJid(userId);
        sendPresenceTo(jid, Presence.Type.unsubscribe);
    }

    public void unsubscribeAsync(int userId, QuickBloxCallback<Void> callback) {
        new SubscriptionTask(userId, SubscriptionAction.UNSUBSCRIBE, callback);
    }

    public void addRosterListener(QBRosterListener listener) {
        if (null == listener) {
            return;
        }

        rosterListeners.add(listener);
    }

    public void addPresenceListener(QBPresenceListener presenceListener) {
        if (null == presenceListener) {
            return;
        }

        presenceListeners.add(presenceListener);
    }

    public void confirmSubscription(int userId) throws
            SmackException.NotConnectedException, SmackException.NotLoggedInException,
            SmackException.NoResponseException, XMPPException {
        // Membership is read before answering. A user who is not yet a contact is added as a new
        // entry, and an existing contact in mutual mode is asked for a subscription back. Example:
        // user 42 already listed in mutual mode gets subscribed then subscribe; in manual mode
        // only subscribed.
        boolean contains = roster.contains(JidUtils.INSTANCE.getJid(userId));
        sendPresenceTo(JidUtils.INSTANCE.getJid(userId), Presence.Type.subscribed);

        if (!contains) {
            // Null group names, so the new entry joins no group.
            createEntry(userId, null);
        } else if (subscriptionMode == SubscriptionMode.mutual) {
            subscribe(userId);
        }
    }

    public void confirmSubscriptionAsync(int userId, QuickBloxCallback<Void> callback) {
        new SubscriptionTask(userId, SubscriptionAction.CONFIRM, callback);
    }

    /**
     * Same membership test that confirmSubscription uses to choose its branch.
     */
    public boolean isContact(int userId) {
        return roster.contains(JidUtils.INSTANCE.getJid(userId));
    }

    public void createEntry(int userId, String[] groupNames) throws
            SmackException.NotLoggedInException,
            SmackException.NotConnectedException,
            SmackException.NoResponseException,
            XMPPException {
        // The nickname passed is null, and the group names are passed through unchanged.
        roster.createEntry(JidUtils.INSTANCE.getJid(userId), null, groupNames);
    }

    public void createEntryAsync(int userId, String[] groupNames, QuickBloxCallback<Void> callback) {
        new CreateEntryTask(userId, groupNames, callback);
    }

    public QBRosterGroup createGroup(String name) throws SmackException.NotLoggedInException {
        return new QBRosterGroup(roster.createGroup(name));
    }

    /**
     * Builds new wrappers on every call and returns them in a read-only set whose membership does
     * not follow later roster changes.
     */
    public Collection<QBRosterEntry> getEntries() {
        Collection<QBRosterEntry> qbEntries = new HashSet<QBRosterEntry>();

        for (RosterEntry entry : roster.getEntries()) {
            QBRosterEntry qbEntry = new QBRosterEntry(entry);
            qbEntries.add(qbEntry);
        }

        return Collections.unmodifiableCollection(qbEntries);
    }

    /**
     * Returns null when the user has no roster entry, rather than an empty wrapper.
     */
    public QBRosterEntry getEntry(int userId) {
        String jid = JidUtils.INSTANCE.getJid(userId);
        RosterEntry smackRosterEntry = roster.getEntry(jid);

        if (smackRosterEntry != null) {
            QBRosterEntry entry = new QBRosterEntry(smackRosterEntry);
            return entry;
        }

        return null;
    }

    /**
     * Counts come straight from the Smack roster.
     */
    public int getEntryCount() {
        return roster.getEntryCount();
    }

    public QBRosterGroup getGroup(String name) {
        RosterGroup smackRosterGroup = roster.getGroup(name);

        if (smackRosterGroup != null) {
            QBRosterGroup g = new QBRosterGroup(smackRosterGroup);
            return g;
        }

        return null;
    }

    public int getGroupCount() {
        return roster.getGroupCount();
    }

    /**
     * Same snapshot approach as getEntries, applied to groups.
     */
    public Collection<QBRosterGroup> getGroups() {
        Collection<QBRosterGroup> qbGroups = new HashSet<QBRosterGroup>();

        for (RosterGroup group : roster.getGroups()) {
            QBRosterGroup qbGroup = new QBRosterGroup(group);
            qbGroups.add(qbGroup);
        }

        return Collections.unmodifiableCollection(qbGroups);
    }

    /**
     * Wraps whatever presence the roster reports for the JID built from the user ID.
     */
    public QBPresence getPresence(int userId) {
        Presence p = roster.getPresence(JidUtils.INSTANCE.getJid(userId));
        return new QBPresence(p);
    }

    public SubscriptionMode getSubscriptionMode() {
        return subscriptionMode;
    }

    /**
     * Entries that belong to no group, wrapped and snapshotted the same way as getEntries.
     */
    public Collection<QBRosterEntry> getUnfiledEntries() {
        Collection<QBRosterEntry> qbEntries = new HashSet<QBRosterEntry>();

        for (RosterEntry entry : roster.getUnfiledEntries()) {
            QBRosterEntry qbEntry = new QBRosterEntry(entry);
            qbEntries.add(qbEntry);
        }

        return Collections.unmodifiableCollection(qbEntries);
    }

    public int getUnfiledEntryCount() {
        return roster.getUnfiledEntryCount();
    }

    /**
     * Wraps the message in a QuickBloxException and hands it to the callback on the main handler.
     */
    public void notifyError(final QuickBloxCallback callback, final String errorMsg) {
        QBChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                QuickBloxException qbError = new QuickBloxException(errorMsg);
                CallbackUtils.error(qbError, callback);
            }
        });
    }

    /**
     * Every task class follows one pattern: the constructor stores its inputs and calls schedule,
     * and perform runs the blocking method on the task executor. The result then goes through
     * notifySuccess or notifyError, and a null exception message is replaced by a fixed text.
     */
    public class RemoveEntryTask extends ChatTask {
        private final QBRosterEntry entry;
        private final QuickBloxCallback callback;

        public RemoveEntryTask(final QBRosterEntry entry, final QuickBloxCallback callback) {
            super(null, QBChatService.getInstance().getTaskExecutor());
            this.entry = entry;
            this.callback = callback;

            schedule();
        }

        @Override
        public void perform() {
            try {
                removeEntry(entry);
                notifySuccess(callback);
            } catch (XMPPException | SmackException.NotLoggedInException | SmackException.NotConnectedException | SmackException.NoResponseException e) {
                String errorMsg = (e.getMessage() != null) ? e.getMessage() : "Error occurred while removing roster entry";
                notifyError(callback, errorMsg);
            }
        }
    }

    /**
     * Only NotConnectedException is caught, because sendPresence declares nothing else.
     */
    public class PresenceTask extends ChatTask {
        private final QBPresence presence;
        private final QuickBloxCallback callback;

        public PresenceTask(final QBPresence presence, final QuickBloxCallback callback) {
            super(null, QBChatService.getInstance().getTaskExecutor());
            this.presence = presence;
            this.callback = callback;

            schedule();
        }

        @Override
        public void perform() {
            try {
                sendPresence(presence);
                notifySuccess(callback);
            } catch (SmackException.NotConnectedException e) {
                String errorMsg = (e.getMessage() != null) ? e.getMessage() : "Error occurred while sending presence";
                notifyError(callback, errorMsg);
            }
        }
    }

    public class SubscriptionTask extends ChatTask {
        private final int userId;
        private final SubscriptionAction action;
        private final QuickBloxCallback callback;

        public SubscriptionTask(final int userId, final SubscriptionAction action,
                final QuickBloxCallback callback) {
            super(null, QBChatService.getInstance().getTaskExecutor());
            this.userId = userId;
            this.action = action;
            this.callback = callback;

            schedule();
        }

        @Override
        public void perform() {
            try {
                // Each action runs its matching blocking method. Success is reported only when
                // that method returns without throwing.
                switch (action) {
                case CONFIRM:
                    confirmSubscription(userId);
                    break;
                case SUBSCRIBE:
                    subscribe(userId);
                    break;
                case UNSUBSCRIBE:
                    unsubscribe(userId);
                    break;
                case REJECT:
                    rejectSubscription(userId);
                    break;
                }

                notifySuccess(callback);
            } catch (XMPPException | SmackException.NotLoggedInException | SmackException.NoResponseException | SmackException.NotConnectedException e) {
                String errorMsg = (e.getMessage() != null) ? e.getMessage() : "Error occurred while updating subscription";
                notifyError(callback, errorMsg);
            }
        }
    }

    /**
     * Runs createEntry with the given groups. A null array is passed on unchanged, which adds the
     * entry to no group.
     */
    public class CreateEntryTask extends ChatTask {
        private final int userId;
        private final String[] groupNames;
        private final QuickBloxCallback callback;

        public CreateEntryTask(final int userId, final String[] groupNames,
                final QuickBloxCallback callback) {
            super(null, QBChatService.getInstance().getTaskExecutor());
            this.userId = userId;
            this.groupNames = groupNames;
            this.callback = callback;

            schedule();
        }

        @Override
        public void perform() {
            try {
                createEntry(userId, groupNames);
                notifySuccess(callback);
            } catch (XMPPException | SmackException.NotLoggedInException | SmackException.NotConnectedException | SmackException.NoResponseException e) {
                String errorMsg = (e.getMessage() != null) ? e.getMessage() : "Error occurred while creating roster entry";
                notifyError(callback, errorMsg);
            }
        }
    }

    public enum SubscriptionAction {
        CONFIRM, SUBSCRIBE, UNSUBSCRIBE, REJECT
    }

    /**
     * With manual, every request goes to the presence listeners. With mutual, requests from
     * contacts this user already follows are also confirmed automatically, and confirmSubscription
     * subscribes back.
     */
    public enum SubscriptionMode {
        manual, mutual
    }

    public class PresenceListener implements StanzaListener {

        private PresenceListener() {
        }

        private void notifyPresenceListeners(Presence presence) throws SmackException.NotConnectedException {
            // The user ID is parsed on the receiving thread before posting, so only the number
            // travels to the main handler.
            final int userId = JidUtils.INSTANCE.parseUserId(presence.getFrom());

            QBChatService.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (QBPresenceListener listener : presenceListeners) {
                        listener.onPresence(userId);
                    }
                }
            });
        }

        /**
         * Chooses between holding, auto-confirming and forwarding a request. Example: in mutual
         * mode a sender listed with item type to, whose presence this user already receives, is
         * sent subscribed and no listener hears of it. The same sender with type both or none, or
         * any sender in manual mode, is passed to listeners as a user ID, and they must confirm or
         * reject it themselves.
         */
        private void handlePresence(Presence presence) throws SmackException.NotConnectedException, SmackException.NotLoggedInException {
            boolean isPresenceHandled = false;
            if (roster == null) {
                // The list is created on first use, and each request is added under the list's own
                // monitor, the same lock the constructor's replay holds.
                if (pendingPresences == null) {
                    pendingPresences = new ArrayList<Stanza>();
                }
                synchronized (pendingPresences) {
                    pendingPresences.add(presence);
                }
            } else {
                String contact = presence.getFrom();
                if (subscriptionMode == SubscriptionMode.mutual) {
                    if (roster.contains(contact)) {
                        RosterEntry rosterEntry = roster.getEntry(contact);
                        if (rosterEntry.getType() == RosterPacket.ItemType.to) {
                            sendPresenceTo(contact, Presence.Type.subscribed);
                            isPresenceHandled = true;
                        }
                    }
                }

                if (!isPresenceHandled) {
                    notifyPresenceListeners(presence);
                }


            }
        }

        @Override
        public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
            Presence presence = (Presence) packet;
            try {
                handlePresence(presence);
            } catch (SmackException.NotLoggedInException e) {
                // Converted to ChatException because processPacket declares only
                // NotConnectedException.
                throw new ChatException("You have not logged in");
            }
        }

    }

    public class RosterChangeListener implements RosterListener {

        private RosterChangeListener() {
        }

        /**
         * Converts each JID with the same parser used for incoming presences, keeping order and
         * duplicates.
         */
        private List<Integer> toUserIds(Collection<String> jids) {
            List<Integer> userIds = new ArrayList<Integer>();

            for (String jid : jids) {
                int userId = JidUtils.INSTANCE.parseUserId(jid);
                userIds.add(userId);
            }

            return userIds;
        }

        /**
         * A new QBPresence is built for each listener.
         */
        private void dispatchPresence(Presence presence, QBRosterListener listener) {
            QBPresence qbPresence = new QBPresence(presence);
            listener.onPresenceChanged(qbPresence);
        }

        /**
         * Smack calls these methods on its own thread. Each one is reposted to the main handler,
         * and the JID list is converted again for every listener inside the loop.
         */
        @Override
        public void entriesAdded(final Collection<String> jids) {
            QBChatService.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (QBRosterListener rosterListener : rosterListeners) {
                        rosterListener.entriesAdded(toUserIds(jids));
                    }
                }
            });
        }

        @Override
        public void entriesUpdated(final Collection<String> jids) {
            QBChatService.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (QBRosterListener rosterListener : rosterListeners) {
                        rosterListener.entriesUpdated(toUserIds(jids));
                    }
                }
            });
        }

        @Override
        public void entriesDeleted(final Collection<String> jids) {
            QBChatService.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (QBRosterListener rosterListener : rosterListeners) {
                        rosterListener.entriesDeleted(toUserIds(jids));
                    }
                }
            });
        }

        /**
         * The raw Smack presence is captured and wrapped separately for each roster listener on
         * the main handler.
         */
        @Override
        public void presenceChanged(final Presence presence) {
            QBChatService.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (QBRosterListener rosterListener : rosterListeners) {
                        dispatchPresence(presence, rosterListener);
                    }
                }
            });
        }
    }

    /**
     * Passes only presence stanzas of type subscribe and rejects every other stanza, presence or
     * not.
     */
    public static class SubscribeFilter implements StanzaFilter {

        private SubscribeFilter() {
        }

        @Override
        public boolean accept(Stanza packet) {
            if (packet instanceof Presence) {
                Presence presence = (Presence) packet;
                if (presence.getType() == Presence.Type.subscribe) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Passes only presence stanzas of type unsubscribe, so UnsubscribeResponder never sees
     * anything else.
     */
    public static class UnsubscribeFilter implements StanzaFilter {

        private UnsubscribeFilter() {
        }

        @Override
        public boolean accept(Stanza packet) {
            if (packet instanceof Presence) {
                Presence presence = (Presence) packet;
                if (presence.getType() == Presence.Type.unsubscribe) {
                    return true;
                }
            }

            return false;
        }
    }

    public class UnsubscribeResponder implements StanzaListener {

        private UnsubscribeResponder() {
        }

        @Override
        public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
            // Replies to the exact sender address with unsubscribed, accepting the removal without
            // checking subscriptionMode or any listener.
            String jid = packet.getFrom();
            sendPresenceTo(jid, Presence.Type.unsubscribed);
        }
    }
}
