/*
 * Shared constants for in-app messages: campaign status, type and display values, payload keys,
 * user-facing error texts, and expiry and delay settings.
 */
package unnamed;

public interface InAppConstants {

    // Prefix
    String PREFIX = "InApp_5.1.02_";

    // Campaign Status
    String STATUS_ACTIVE = "ACTIVE";
    String STATUS_IN_ACTIVE = "IN_ACTIVE";

    // In-App Type
    String TYPE_GENERAL = "general";
    String TYPE_SMART = "smart";

    // Display type
    String DISPLAY_EMBEDDED = "EMBEDDED";
    String DISPLAY_SELF_HANDLED = "SELF_HANDLED";
    String DISPLAY_POP_UP = "POP_UP";
    String DISPLAY_FULL_SCREEN = "FULL_SCREEN";

    // Meta
    long EXPIRY_DURATION = 24 * 60 * 60 * 60; // 60 days in seconds

    // In-App behaviour
    String TYPE_RATING = "rating";
    /**
     * Counted in days, while EXPIRY_DURATION is counted in seconds (24 * 60 * 60 * 60 =
     * 5,184,000).
     */
    int DEFAULT_EXPIRY_DAYS = 30;

    // Misc
    String KEY_CAMPAIGN_ID = "cid";
    /**
     * Key names used alongside KEY_CAMPAIGN_ID for campaign fields.
     */
    String KEY_IS_TEST = "isTest";
    String KEY_TIME_DELAY = "timeDelay";

    // Error Messages
    String ERROR_GENERIC =
            "Something went wrong. Could not show in-app.\n Try again or Contact "
                    + "MoEngage Support.";
    String ERROR_SCREEN_DIMENSIONS =
            "Created in-app exceeds screen dimensions.\n Cannot show in-app, please check and edit"
                    + " the in-app template on MoEngage Dashboard.";
    String ERROR_TABLET = "Cannot show in-app on Tablet devices.";
    /**
     * The error texts are shown as written, including their embedded line breaks.
     */
    String ERROR_LANDSCAPE = "Cannot show in-app in landscape mode.";
    String ERROR_VIEW_CREATION =
            "Something went wrong in creating the in-app view. Cannot show in-app.\n"
                    + "Try again or Contact MoEngage Support.\n";

    // Values
    long DEFAULT_DELAY = 15 * 60L; /* 15 minutes */
    long NO_DELAY = 0L;
    /**
     * Equal to DEFAULT_DELAY, which is 900 seconds, so the default delay is also the largest one.
     */
    long MAX_DELAY = 15 * 60L;
}
