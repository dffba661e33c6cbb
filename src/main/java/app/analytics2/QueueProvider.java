package app.analytics2;

import analytics.contract.NavigationTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;

/**
 * Provides the NavigationTracker from provideNavigationTracker over the Firebase repository. A
 * null result fails immediately.
 */
public final class QueueProvider implements Factory<NavigationTracker> {
  public static NavigationTracker provideQueue(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideNavigationTracker(policyTracker));
  }
}
