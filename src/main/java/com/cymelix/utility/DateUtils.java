/*
 * Converts server epoch seconds to Date and formats Calendars, Dates and raw times as text. Many
 * public methods are aliases that route into toDate, formatDate or the private format. format
 * builds a new SimpleDateFormat on every call and takes the Calendar's own time zone. The locale
 * is either the default one or, for the Context variants, the first locale of the resource
 * configuration. Day differences are counted in the default time zone.
 */
package com.cymelix.utility;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Server times are epoch seconds. Patterns are SimpleDateFormat patterns; a
 * Calendar is formatted in its own time zone, and the Context variants use the language the app's
 * resources are shown in.
 */
public class DateUtils {
    private static final long MILLIS_PER_SECOND = 1000L;
    private static final long MILLIS_PER_MINUTE = 60000L;

    public enum DateFormat {
        /**
         * Abbreviated month, two-digit day and four-digit year.
         */
        MMMDDYYYY("MMM dd, yyyy");

        private final String label;

        DateFormat(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public static Date toDate(long seconds) {
        // Multiplies in long, so a seconds value of 1,700,000,000 gives 1,700,000,000,000 ms
        // without overflow.
        return new Date(seconds * MILLIS_PER_SECOND);
    }

    /**
     * Same as toDate, as are fromTimestamp, parseDate and parseDateTime.
     */
    public static Date toDateObj(long seconds) {
        return toDate(seconds);
    }

    public static Date fromTimestamp(long seconds) {
        return toDate(seconds);
    }

    public static Date parseDate(long seconds) {
        return toDate(seconds);
    }

    public static Date parseDateTime(long seconds) {
        return toDate(seconds);
    }

    public static String formatDate(Calendar calendar, String pattern) {
        // Uses the default locale, unlike the Context overloads.
        return format(calendar, pattern, Locale.getDefault());
    }

    public static String format(Calendar calendar, String pattern) {
        return formatDate(calendar, pattern);
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        return formatDate(calendar, pattern);
    }

    public static String formatShortDate(Calendar calendar, String pattern) {
        return formatDate(calendar, pattern);
    }

    public static String formatDate(Context context, Calendar calendar, String pattern) {
        // The first resource locale, which may differ from Locale.getDefault().
        return format(calendar, pattern, getLocale(context));
    }

    public static String formatDisplayDate(Context context, Calendar calendar, String pattern) {
        return formatDate(context, calendar, pattern);
    }

    /* For example "05 Mar 2024" */
    public static String formatDate(Context context, Date date) {
        // Printed in the default time zone, since a Date carries none.
        return new SimpleDateFormat("dd MMM yyyy", getLocale(context)).format(date);
    }

    /**
     * time is in seconds when inSeconds, else in milliseconds.
     */
    public static String formatDate(Context context, long time, String pattern, boolean inSeconds) {
        Calendar calendar = Calendar.getInstance();
        // Example: 90 with inSeconds gives 90,000 ms, without it 90 ms. The calendar is in the
        // default time zone.
        calendar.setTimeInMillis(inSeconds ? time * MILLIS_PER_SECOND : time);
        return formatDate(context, calendar, pattern);
    }

    /* For example "05/03/2024" */
    public static String formatDate(long seconds) {
        // Default locale and time zone.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(toDate(seconds));
    }

    /* For example "02:30 PM" */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(toDate(seconds));
    }

    /**
     * Calendar days from today to the given time: 0 today, -1 yesterday, 1 tomorrow.
     */
    public static int getDayDifference(long seconds) {
        // Both ends move to local midnight, so only the calendar day counts: 23:59 yesterday
        // against now gives -1, not a few minutes.
        Calendar day = startOfDay(toDate(seconds));
        Calendar today = startOfDay(new Date());
        int difference = 0;
        // Steps a day at a time instead of dividing milliseconds, so a 23- or 25-hour day at a
        // daylight saving change still counts as one. At most one of the two loops runs, and the
        // steps grow with the distance in days.
        while (day.before(today)) {
            day.add(Calendar.DAY_OF_YEAR, 1);
            difference--;
        }
        while (day.after(today)) {
            day.add(Calendar.DAY_OF_YEAR, -1);
            difference++;
        }
        return difference;
    }

    /* For example "5 minutes ago" or "2 days ago" */
    public static String getRelativeTime(Context context, Date date) {
        // The context is not used; wording comes from the platform, with minutes as the smallest
        // unit.
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String getElapsedTime(Context context, Date date) {
        return getRelativeTime(context, date);
    }

    /* Whole minutes from earlier to later */
    public static long minutesBetween(Date later, Date earlier) {
        // Division truncates toward zero: 90 seconds gives 1, -90 seconds gives -1.
        return (later.getTime() - earlier.getTime()) / MILLIS_PER_MINUTE;
    }

    /* Seconds to milliseconds */
    public static Long normalizeTime(long seconds) {
        return seconds * MILLIS_PER_SECOND;
    }

    /* Whole minutes between two times in milliseconds */
    public static long getTimeDifference(Long later, Long earlier) {
        // Both arguments are unboxed, so neither may be null.
        return (later - earlier) / MILLIS_PER_MINUTE;
    }

    private static String format(Calendar calendar, String pattern, Locale locale) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        // Without this the formatter would use the default time zone, and a Calendar set to
        // another zone would print shifted hours.
        formatter.setTimeZone(calendar.getTimeZone());
        return formatter.format(calendar.getTime());
    }

    private static Locale getLocale(Context context) {
        // First entry of the configuration's locale list; getLocales needs API level 24 or later.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    private static Calendar startOfDay(Date date) {
        // Default time zone, so the result is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
