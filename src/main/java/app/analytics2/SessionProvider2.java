package app.analytics2;

import analytics.contract.PageViewTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;

import di.Providers;
import inject.Factory;

/**
 * Provides the PageViewTracker from provideScreenTracker, using the Firebase and Chartbeat
 * trackers. A null result is rejected.
 */
public final class SessionProvider2 implements Factory<PageViewTracker> {
  public static PageViewTracker provideSession(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideScreenTracker(policyTracker, chartbeatManager));
  }
}
