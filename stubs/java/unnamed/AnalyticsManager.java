/*
 * Stands in for Firebase App Indexing's user actions (firebase-appindexing is not served by the
 * registry, and the indexing service can't be had). SplashActivity reports the screen it shows; the
 * screen currently shown is only kept here and sent nowhere.
 */
package unnamed;

import android.content.Context;

public class AnalyticsManager {
    private static AnalyticsManager instance;
    private AnalyticsScreen currentScreen;

    public static synchronized AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void startScreen(AnalyticsScreen screen) {
        currentScreen = screen;
    }

    public void endScreen(AnalyticsScreen screen) {
        if (currentScreen != null && currentScreen.name.equals(screen.name)) {
            currentScreen = null;
        }
    }
}
