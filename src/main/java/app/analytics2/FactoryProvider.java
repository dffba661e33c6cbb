/*
 * Supplies a TopicTracker by combining a FirebaseAnalyticsRepository and a ChartbeatTracker
 * through AnalyticsModule.INSTANCE.provideVideoTracker. Both are taken from their Providers on
 * every get() call.
 */
package app.analytics2;

import analytics.contract.TopicTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class FactoryProvider implements Factory<TopicTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;
  private final Provider<ChartbeatTracker> chartbeatManagerProvider;

  public FactoryProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
    this.chartbeatManagerProvider = chartbeatManagerProvider;
  }

  @Override
  public TopicTracker get() {
    // The repository is resolved first, then the Chartbeat tracker, matching provideFactory's
    // parameter order.
    return provideFactory(policyTrackerProvider.get(), chartbeatManagerProvider.get());
  }

  public static FactoryProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider) {
    return new FactoryProvider(policyTrackerProvider, chartbeatManagerProvider);
  }

  /**
   * Calls the module's provideVideoTracker; its return passes through Providers.checkNotNull and
   * is handed back as a TopicTracker.
   */
  public static TopicTracker provideFactory(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideVideoTracker(policyTracker, chartbeatManager));
  }
}
