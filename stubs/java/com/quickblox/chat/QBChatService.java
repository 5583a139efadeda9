// Stand-in for the QuickBlox Android SDK (not served by the registry): QBChatService, this app's
// one chat session. Logging in opens a LocalConnection for the user and binds the first commit's
// chat managers (PrivateChatManager, GroupChatManager, ChatMessageManager) to it; the dialogs'
// message listeners are kept here by dialog id.
package com.quickblox.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Query;
import com.quickblox.users.model.QBUser;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

import unnamed.ChatException;
import unnamed.ChatMessageListener;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

public class QBChatService {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static QBChatService instance;
    private static ConfigurationBuilder configuration = new ConfigurationBuilder();
    private static int packetReplyTimeout = 15000;

    private final ThreadPoolExecutor taskExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    private final Map<String, Set<ChatMessageListener>> dialogListeners = new ConcurrentHashMap<>();
    private boolean useStreamManagement;
    private volatile boolean connecting;
    private LocalConnection connection;
    private QBUser user;
    private QBSystemMessagesManager systemMessagesManager;
    private QBMessageStatusesManager messageStatusesManager;

    /**
     * The chat settings of QuickBlox's configuration builder.
     */
    public static class ConfigurationBuilder {
        /**
         * In this stub, socketTimeout, useTls and keepAlive are stored but never read, so they
         * change nothing. In the SDK, these settings configure the chat connection.
         */
        private int socketTimeout;
        private boolean useTls;
        private boolean keepAlive;
        private boolean autojoinEnabled;
        private boolean autoMarkDelivered = true;
        private boolean reconnectionAllowed;

        public ConfigurationBuilder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public ConfigurationBuilder setUseTls(boolean useTls) {
            this.useTls = useTls;
            return this;
        }

        public ConfigurationBuilder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public ConfigurationBuilder setAutojoinEnabled(boolean autojoinEnabled) {
            this.autojoinEnabled = autojoinEnabled;
            return this;
        }

        public ConfigurationBuilder setAutoMarkDelivered(boolean autoMarkDelivered) {
            this.autoMarkDelivered = autoMarkDelivered;
            return this;
        }

        public ConfigurationBuilder setReconnectionAllowed(boolean reconnectionAllowed) {
            this.reconnectionAllowed = reconnectionAllowed;
            return this;
        }
    }

    public static synchronized QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }

    /**
     * The stand-in writes no stanza log, so this changes nothing.
     */
    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setConfigurationBuilder(ConfigurationBuilder builder) {
        configuration = builder != null ? builder : new ConfigurationBuilder();
    }

    public static void setDefaultPacketReplyTimeout(int timeout) {
        packetReplyTimeout = timeout;
    }

    /**
     * How long a sent message waits for the server's acknowledgement before it counts as failed.
     */
    public static int getMessageTimeout() {
        return packetReplyTimeout;
    }

    /**
     * In this stub, the flag only decides what isMessageTrackingEnabled returns and is never
     * passed to the connection. LocalConnection acknowledges each message whether or not it is
     * set. In the SDK, this setting turns on XMPP stream management.
     */
    public void setUseStreamManagement(boolean useStreamManagement) {
        this.useStreamManagement = useStreamManagement;
    }

    public boolean isMessageTrackingEnabled() {
        return useStreamManagement;
    }

    /**
     * Connects the user to chat. The user is found by id, or by login when it has none, and must
     * give its password; a second login while one is open fails.
     */
    public void login(final QBUser qbUser, QuickBloxCallback<QBUser> callback) {
        new Query<QBUser>() {
            @Override
            protected QBUser run(Bundle bundle) throws QuickBloxException {
                return loginSync(qbUser);
            }
        }.performAsync(callback);
    }

    private synchronized QBUser loginSync(QBUser qbUser) throws QuickBloxException {
        if (isLoggedIn()) {
            throw new QuickBloxException("You have already logged in chat");
        }
        QBUser account = LocalServer.getInstance().authenticate(qbUser);
        connecting = true;
        try {
            LocalConnection newConnection = new LocalConnection(com.quickblox.auth.session.QBSettings.getInstance().getChatEndpoint());
            newConnection.setPacketReplyTimeout(packetReplyTimeout);
            newConnection.connect();
            newConnection.login(JidUtils.INSTANCE.getJid(account.getId()).split("@")[0], qbUser.getPassword());
            for (ConnectionListener listener : connectionListeners) {
                newConnection.addConnectionListener(listener);
            }
            PrivateChatManager privateChatManager = PrivateChatManager.getInstance(newConnection);
            GroupChatManager groupChatManager = GroupChatManager.getInstance(newConnection);
            newConnection.addStanzaAcknowledgedListener(privateChatManager);
            newConnection.addStanzaAcknowledgedListener(groupChatManager);
            ChatMessageManager.getInstance(newConnection).addListener(new DialogDispatcher());
            systemMessagesManager = new QBSystemMessagesManager(newConnection);
            messageStatusesManager = new QBMessageStatusesManager(newConnection);
            connection = newConnection;
            user = account;
            return account;
        } catch (Exception e) {
            throw new QuickBloxException(e.getMessage() != null ? e.getMessage() : "Chat login failed");
        } finally {
            connecting = false;
        }
    }

    public boolean isLoggedIn() {
        return connection != null && connection.isAuthenticated();
    }

    public QBUser getUser() {
        return user;
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    public void logout(QuickBloxCallback<Void> callback) {
        new Query<Void>() {
            @Override
            protected Void run(Bundle bundle) throws QuickBloxException {
                if (connection == null) {
                    throw new QuickBloxException("You are not logged in chat");
                }
                connection.disconnect();
                return null;
            }
        }.performAsync(callback);
    }

    /**
     * Drops the session, its managers and the dialog listeners, so that another user can log in.
     */
    public synchronized void destroy() {
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
        connection = null;
        user = null;
        dialogListeners.clear();
        synchronized (QBChatService.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public PrivateChatManager getPrivateChatManager() {
        return connection != null ? PrivateChatManager.getInstance(connection) : null;
    }

    public GroupChatManager getGroupChatManager() {
        return connection != null ? GroupChatManager.getInstance(connection) : null;
    }

    public QBSystemMessagesManager getSystemMessagesManager() {
        return connection != null ? systemMessagesManager : null;
    }

    public QBMessageStatusesManager getMessageStatusesManager() {
        return connection != null ? messageStatusesManager : null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isReconnectionAllowed() {
        return configuration.reconnectionAllowed;
    }

    public boolean isAutojoinEnabled() {
        return configuration.autojoinEnabled;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
        if (connection != null) {
            connection.addConnectionListener(listener);
        }
    }

    public Collection<ConnectionListener> getConnectionListeners() {
        return Collections.unmodifiableCollection(connectionListeners);
    }

    /**
     * Opens the connection again after it dropped, with the same user.
     */
    public void reconnect() throws Exception {
        if (connection != null && !connection.isConnected()) {
            connecting = true;
            try {
                connection.connect();
                connection.login();
            } finally {
                connecting = false;
            }
        }
    }

    public ThreadPoolExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public void addDialogMessageListener(String dialogId, ChatMessageListener listener) {
        if (dialogId != null && listener != null) {
            dialogListeners.computeIfAbsent(dialogId, key -> new CopyOnWriteArraySet<>()).add(listener);
        }
    }

    public void removeDialogMessageListener(String dialogId, ChatMessageListener listener) {
        Set<ChatMessageListener> listeners = dialogId != null ? dialogListeners.get(dialogId) : null;
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Hands each incoming dialog message to the listeners of its dialog, on the main thread, and
     * tells the sender it was delivered when the message asks for it.
     */
    private class DialogDispatcher extends ChatMessageListener {
        @Override
        public void processMessage(String dialogId, QBChatMessage message, Integer senderId) {
            if (configuration.autoMarkDelivered && message.isMarkable() && user != null && !user.getId().equals(senderId)) {
                messageStatusesManager.sendMarker(message, com.quickblox.chat.model.QBChatMarkersExtension.ChatMarker.received);
            }
            Set<ChatMessageListener> listeners = dialogId != null ? dialogListeners.get(dialogId) : null;
            if (listeners != null) {
                for (ChatMessageListener listener : listeners) {
                    listener.processMessage(dialogId, message, senderId);
                }
            }
        }

        @Override
        public void processError(String dialogId, ChatException exception, QBChatMessage message, Integer senderId) {
            Set<ChatMessageListener> listeners = dialogId != null ? dialogListeners.get(dialogId) : null;
            if (listeners != null) {
                for (ChatMessageListener listener : listeners) {
                    listener.processError(dialogId, exception, message, senderId);
                }
            }
        }
    }
}
