/*
 * Stands in for the QuickBlox SDK's service zone (not served by the registry), which CoreApp hands
 * to QBSettings.setEndpoints and setZone.
 */
package unnamed;

public enum QbServiceZone {
    PRODUCTION,
    DEVELOPMENT
}
