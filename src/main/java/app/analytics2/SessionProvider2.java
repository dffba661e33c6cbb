/*
 * Supplies a PageViewTracker: each get() resolves a FirebaseAnalyticsRepository and a
 * ChartbeatTracker and passes them, in that order, to
 * AnalyticsModule.INSTANCE.provideScreenTracker, returning the checked result.
 */
package app.analytics2;

import analytics.contract.PageViewTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class SessionProvider2 implements Factory<PageViewTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;
  private final Provider<ChartbeatTracker> chartbeatManagerProvider;

  public SessionProvider2(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
    this.chartbeatManagerProvider = chartbeatManagerProvider;
  }

  @Override
  public PageViewTracker get() {
    // Both Providers are queried on every call. The class keeps only the two Provider references,
    // which are set once in the constructor.
    return provideSession(policyTrackerProvider.get(), chartbeatManagerProvider.get());
  }

  public static SessionProvider2 create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider) {
    return new SessionProvider2(policyTrackerProvider, chartbeatManagerProvider);
  }

  /**
   * Static form used by get(); the module method it calls is provideScreenTracker.
   */
  public static PageViewTracker provideSession(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideScreenTracker(policyTracker, chartbeatManager));
  }
}
