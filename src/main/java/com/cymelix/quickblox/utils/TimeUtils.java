package com.cymelix.quickblox.utils;

import android.content.Context;

import com.cymelix.android.R;
import com.cymelix.utility.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Divisor turning milliseconds into whole seconds; integer division drops the remainder, so
     * 1999 ms becomes 1.
     */
    private static long MILLIS_PER_SECOND = 1000;

    private static final String TAG = "c";

    public static String formatTime(long time) {
        return DateUtils.formatTime(time);
    }

    /**
     * Epoch seconds, truncated, matching the unit passed to DateUtils below.
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / MILLIS_PER_SECOND;
    }


    /**
     * Formats the date relative to the current day:
     * <ul>
     * <li>If it's the same day, returns only the time
     * <li>If it's the previous day, returns the "yesterday" text followed by the time
     * <li>Else returns the date followed by the time
     * </ul>
     *
     * @param context     used to load the "yesterday" text
     * @param dateOfEvent the date to format
     * @return the formatted date
     */
    public static String formatRelativeDate(Context context, Date dateOfEvent) {
        String whenString;


        // 0 means the same day and -1 the day before; any other value, including future days,
        // takes the full date branch.
        int numDays = DateUtils.getDayDifference(toEpochSeconds(dateOfEvent));
        if (numDays == 0) {
            // Same day, just show time
            whenString = DateUtils.formatTime(toEpochSeconds(dateOfEvent));
        } else if (numDays == -1) {
            // Previous day, show "yesterday" text followed by the time
            whenString = context.getString(R.string.text_yesterday) + DateUtils.formatTime(toEpochSeconds(dateOfEvent));
        } else {
            // Else show date and time
            whenString = DateUtils.formatDate(toEpochSeconds(dateOfEvent)) + " " + DateUtils.formatTime(toEpochSeconds(dateOfEvent));
        }

        return whenString;
    }

    /**
     * Converts a Date to whole epoch seconds, for example 1500 ms gives 1.
     */
    private static long toEpochSeconds(Date dateOfEvent) {
        Calendar c = Calendar.getInstance();
        c.setTime(dateOfEvent);
        return c.getTimeInMillis() / MILLIS_PER_SECOND;
    }
}
