/*
 * Forwards each event unchanged to a Firebase AnalyticsConnector and tags it with the fixed ORIGIN
 * constant as its origin. A null params bundle is passed through as given.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnalyticsForwarder implements AnalyticsEventListener {
  public static final String ORIGIN = "clx";
  @NonNull private final com.google.firebase.analytics.connector.AnalyticsConnector analytics;

  public AnalyticsForwarder(
      @NonNull com.google.firebase.analytics.connector.AnalyticsConnector analytics) {
    this.analytics = analytics;
  }

  @Override
  public void logEvent(
      @NonNull String eventName, @Nullable Bundle params) {
    analytics.logEvent(ORIGIN, eventName, params);
  }
}
