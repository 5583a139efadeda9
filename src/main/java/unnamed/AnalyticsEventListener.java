/*
 * Declares one hook for logging a named event with Bundle parameters.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsEventListener {

    void logEvent(String eventName, Bundle params);
}
