// Stand-in for MoEngage's InAppConfig (com.moengage.core.config): in-app campaign settings and the
// activities that show none.
package com.moengage.core.config;

import java.util.Set;

public class InAppConfig {

    public final boolean isEnabled;
    public final Set<Class<?>> optedOutActivities;

    public InAppConfig(boolean isEnabled, Set<Class<?>> optedOutActivities) {
        this.isEnabled = isEnabled;
        this.optedOutActivities = optedOutActivities;
    }
}
