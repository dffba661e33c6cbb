package app.analytics2;

import analytics.contract.AnalyticsEventSink;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;

import di.Providers;
import inject.Factory;

/**
 * Provides the AnalyticsEventSink from provideEventTracker, using both the Firebase and the
 * Chartbeat trackers. A null result is rejected.
 */
public final class ConfigProvider implements Factory<AnalyticsEventSink> {
  public static AnalyticsEventSink provideConfig(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideEventTracker(policyTracker, chartbeatManager));
  }
}
