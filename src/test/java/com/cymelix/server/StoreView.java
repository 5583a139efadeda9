package com.cymelix.server;

/** Reads what the web API stand-in keeps for an account, for the job tests' assertions, and changes it where a test sets up its case. */
public final class StoreView {
    private StoreView() {
    }

    public static boolean likes(Store store, String email, int programId) {
        synchronized (store) {
            return store.accountByEmail(email).likes.contains(programId);
        }
    }

    public static boolean completedBlock(Store store, String email, int contentBlockDetailId) {
        synchronized (store) {
            return store.accountByEmail(email).completedBlocks.contains(contentBlockDetailId);
        }
    }

    /** Changes the licence a program needs on the server, as the content team may after the app's last sync. */
    public static void setSubscriptionType(Store store, int programId, int subscriptionTypeId) {
        synchronized (store) {
            store.programs.get(programId).addProperty("SubscriptionTypeId", subscriptionTypeId);
        }
    }

    /** Empties the account's notification list, as for an account that has none. */
    public static void clearNotifications(Store store, String email) {
        synchronized (store) {
            store.accountByEmail(email).notifications.clear();
        }
    }

    public static int plays(Store store, String email, int programMediaId) {
        synchronized (store) {
            return store.accountByEmail(email).plays.getOrDefault(programMediaId, 0);
        }
    }

    /** Whether a session with this media was logged: started, or also ended. */
    public static boolean logged(Store store, String email, int programMediaId, boolean ended) {
        synchronized (store) {
            for (Store.Log log : store.accountByEmail(email).logs) {
                if (log.programMediaId == programMediaId && (!ended || log.end != 0)) {
                    return true;
                }
            }
            return false;
        }
    }
}
