package app.analytics2;

import analytics.contract.ProgressTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;

/**
 * Provides the ProgressTracker, which comes from provideSearchTracker. A null result is rejected.
 */
public final class RouterProvider implements Factory<ProgressTracker> {
  public static ProgressTracker provideRouter(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideSearchTracker(policyTracker));
  }
}
