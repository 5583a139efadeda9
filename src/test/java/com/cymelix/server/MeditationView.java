package com.cymelix.server;

import java.util.ArrayList;
import java.util.List;

/** Reads the meditation logs and presets the web API stand-in keeps for an account, for the job tests' assertions. */
public final class MeditationView {
    private MeditationView() {
    }

    /** Each log as "type T, planned P s, state S", oldest first. */
    public static List<String> logs(Store store, String email) {
        // The list is filled inside the lock and returned after it, so callers compare a fixed
        // copy.
        List<String> logs = new ArrayList<>();
        synchronized (store) {
            for (Store.Log log : store.accountByEmail(email).logs) {
                logs.add("type " + log.typeId + ", planned " + log.planned + " s, state " + log.state);
            }
        }
        return logs;
    }

    /** Each preset as "name: duration s". */
    public static List<String> presets(Store store, String email) {
        List<String> presets = new ArrayList<>();
        synchronized (store) {
            // Presets come in the map's iteration order.
            store.accountByEmail(email).presets.values().forEach(p -> presets.add(p.get("Name").getAsString() + ": " + p.get("Duration").getAsLong() + " s"));
        }
        return presets;
    }
}
