/*
 * Counts app launches and records the first-launch time and the next allowed ask time in the
 * "RateDialog" preferences, then shows a three-button dialog once every threshold in the current
 * Config is met. onLaunch must run on each launch so the count and the install time exist before
 * showIfNeeded reads them. Each button writes the next ask time through askAfter, and showIfNeeded
 * checks that time against the clock.
 */
package com.cymelix.utility;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.cymelix.android.R;

/**
 * Asks the user to rate the app once it has been installed for some days and launched some times.
 * "Later" asks again after the remind interval; rating or "No, thanks" never asks again.
 */
public class DialogStyler {
    private static final String PREFERENCES = "RateDialog";
    private static final String KEY_INSTALL_DATE = "InstallDate";
    private static final String KEY_LAUNCH_TIMES = "LaunchTimes";
    /**
     * Epoch milliseconds before which the dialog stays hidden. An absent key reads as 0, so there
     * is no wait. Long.MAX_VALUE means never, because the current time cannot reach it.
     */
    private static final String KEY_ASK_AFTER = "AskAfter";
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
    /**
     * Defaults are 7 days, 10 launches and a 90-day remind interval. init replaces this for every
     * later check, so it must run before showIfNeeded to take effect.
     */
    private static Config config = new Config(7, 10, 90);

    public static class Config {
        private final int installDays;
        private final int launchTimes;
        private final int remindIntervalDays;

        public Config(int installDays, int launchTimes, int remindIntervalDays) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
            this.remindIntervalDays = remindIntervalDays;
        }
    }

    public static void init(Config config) {
        DialogStyler.config = config;
    }

    /* Counts a launch; the first one records the install date */
    public static void onLaunch(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the first launch writes the time, so later launches keep the original install date.
        if (!preferences.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // The date and the incremented count go through one editor and are written together by a
        // single asynchronous apply.
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static void showIfNeeded(Context context, int themeResId) {
        SharedPreferences preferences = getPreferences(context);
        long now = System.currentTimeMillis();
        // For example, with 10 launches, an install 8 days ago and no AskAfter, the dialog is due.
        // After "Later" on that day it is next due 90 days on. A missing install date defaults to
        // now, so the elapsed time is 0 and only installDays 0 passes.
        boolean isDue = preferences.getInt(KEY_LAUNCH_TIMES, 0) >= config.launchTimes
                && now - preferences.getLong(KEY_INSTALL_DATE, now) >= config.installDays * MILLIS_PER_DAY
                && now >= preferences.getLong(KEY_ASK_AFTER, 0);
        if (!isDue) {
            return;
        }
        new AlertDialog.Builder(context, themeResId)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_ok, (dialog, which) -> {
                    // The never-ask time is stored before the store listing opens, so the dialog
                    // cannot come back even if opening the listing leaves the app.
                    askAfter(context, Long.MAX_VALUE);
                    ((Globals) context.getApplicationContext()).openStoreListing(context);
                })
                .setNeutralButton(R.string.rate_dialog_later, (dialog, which) ->
                        askAfter(context, System.currentTimeMillis() + config.remindIntervalDays * MILLIS_PER_DAY))
                .setNegativeButton(R.string.rate_dialog_no, (dialog, which) -> askAfter(context, Long.MAX_VALUE))
                .show();
    }

    private static void askAfter(Context context, long time) {
        getPreferences(context).edit().putLong(KEY_ASK_AFTER, time).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        // Every method goes through this one private file, so the keys above are shared between
        // onLaunch, showIfNeeded and askAfter.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
