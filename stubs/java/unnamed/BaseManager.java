package unnamed;

import java.lang.ref.WeakReference;

import org.jivesoftware.smack.XMPPConnection;

/**
 * Stand-in for the QuickBlox SDK's base of the chat managers: a manager bound to one connection,
 * held weakly so the manager does not keep it alive.
 */
public abstract class BaseManager {
    private final WeakReference<XMPPConnection> connection;

    public BaseManager(XMPPConnection connection) {
        this.connection = new WeakReference<>(connection);
    }

    public XMPPConnection getConnection() {
        return connection.get();
    }
}
