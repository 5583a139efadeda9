// Stand-in for the QuickBlox Android SDK (not served by the registry): LogLevel.
package com.quickblox.core;

public enum LogLevel {
    NOTHING, DEBUG
}
