package app.analytics2;

import analytics.contract.TopicTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;

import di.Providers;
import inject.Factory;

/**
 * Provides the TopicTracker, which comes from provideVideoTracker with both the Firebase and
 * Chartbeat trackers. A null result is rejected.
 */
public final class FactoryProvider implements Factory<TopicTracker> {
  public static TopicTracker provideFactory(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideVideoTracker(policyTracker, chartbeatManager));
  }
}
