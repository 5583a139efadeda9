// Stand-in for the QuickBlox Android SDK (not served by the registry): QBEnvironment.
package com.quickblox.messages.model;

public enum QBEnvironment {
    DEVELOPMENT, PRODUCTION
}
