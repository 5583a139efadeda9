// Stand-in for the QuickBlox Android SDK (not served by the registry): ServiceZone.
package com.quickblox.core;

public enum ServiceZone {
    PRODUCTION, DEVELOPMENT
}
