package app.analytics2;

import analytics.contract.ViewTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;

/**
 * Provides the ViewTracker, which comes from provideSubscriptionTracker. A null result is
 * rejected.
 */
public final class TrackerProvider implements Factory<ViewTracker> {
  public static ViewTracker provideTracker(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideSubscriptionTracker(policyTracker));
  }
}
