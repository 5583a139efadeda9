package com.cymelix.server;

/** Reads what the web API stand-in keeps for an account, for the job tests' assertions. */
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

    public static int plays(Store store, String email, int programMediaId) {
        synchronized (store) {
            return store.accountByEmail(email).plays.getOrDefault(programMediaId, 0);
        }
    }
}
