/*
 * Supplies a ProgressTracker by handing a FirebaseAnalyticsRepository from its Provider to
 * AnalyticsModule.INSTANCE.provideSearchTracker and returning the checked result.
 */
package app.analytics2;

import analytics.contract.ProgressTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class RouterProvider implements Factory<ProgressTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;

  public RouterProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
  }

  @Override
  public ProgressTracker get() {
    return provideRouter(policyTrackerProvider.get());
  }

  public static RouterProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    return new RouterProvider(policyTrackerProvider);
  }

  /**
   * Static form of get(). The module method it calls is provideSearchTracker, whose result is
   * returned as a ProgressTracker.
   */
  public static ProgressTracker provideRouter(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideSearchTracker(policyTracker));
  }
}
