/*
 * Supplies a ViewTracker: get() takes a FirebaseAnalyticsRepository from its Provider and returns
 * the result of AnalyticsModule.INSTANCE.provideSubscriptionTracker after Providers.checkNotNull.
 */
package app.analytics2;

import analytics.contract.ViewTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class TrackerProvider implements Factory<ViewTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;

  public TrackerProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
  }

  @Override
  public ViewTracker get() {
    return provideTracker(policyTrackerProvider.get());
  }

  public static TrackerProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    return new TrackerProvider(policyTrackerProvider);
  }

  /**
   * Calls the module's provideSubscriptionTracker and exposes its return as a ViewTracker. get()
   * and direct callers share this one path.
   */
  public static ViewTracker provideTracker(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideSubscriptionTracker(policyTracker));
  }
}
