/*
 * Stands in for the QuickBlox SDK's log level (not served by the registry), which CoreApp hands to
 * QBSettings.setLogLevel.
 */
package unnamed;

public enum QbLogLevel {
    NOTHING,
    DEBUG
}
