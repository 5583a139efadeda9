/*
 * Stands in for MoEngage's activity tracking settings (the SDK is not served by the registry).
 * CoreApp builds it for MoEngage.Builder with the activities it lists; it only holds the values.
 */
package unnamed;

import java.util.Set;

public class ActivityConfig {
    public final boolean isEnabled;
    public final Set<Class<?>> activities;

    public ActivityConfig(boolean isEnabled, Set<Class<?>> activities) {
        this.isEnabled = isEnabled;
        this.activities = activities;
    }
}
