/*
 * Supplies a NavigationTracker from a FirebaseAnalyticsRepository: get() resolves the Provider,
 * hands the repository to AnalyticsModule.INSTANCE.provideNavigationTracker, and returns the
 * result through Providers.checkNotNull.
 */
package app.analytics2;

import analytics.contract.NavigationTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class QueueProvider implements Factory<NavigationTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;

  public QueueProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
  }

  @Override
  public NavigationTracker get() {
    return provideQueue(policyTrackerProvider.get());
  }

  public static QueueProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    return new QueueProvider(policyTrackerProvider);
  }

  /**
   * Takes an already built repository, so it works where no Provider exists; get() also goes
   * through this method.
   */
  public static NavigationTracker provideQueue(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideNavigationTracker(policyTracker));
  }
}
