package unnamed;

/**
 * Stand-in for the QuickBlox SDK's subscription listener: a user asked to see this user's presence.
 */
public interface QBPresenceListener {

    void onPresence(int userId);
}
