package unnamed;

/**
 * Stand-in for the QuickBlox SDK's signaling session type, which UserSession implements; nothing
 * calls through it.
 */
public interface MessageSession {
}
