/*
 * Supplies an AnalyticsEventSink built from a FirebaseAnalyticsRepository and a ChartbeatTracker.
 * On every get() call, each is pulled from its Provider and passed to
 * AnalyticsModule.INSTANCE.provideEventTracker.
 */
package app.analytics2;

import analytics.contract.AnalyticsEventSink;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class ConfigProvider implements Factory<AnalyticsEventSink> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;
  private final Provider<ChartbeatTracker> chartbeatManagerProvider;

  public ConfigProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
    this.chartbeatManagerProvider = chartbeatManagerProvider;
  }

  @Override
  public AnalyticsEventSink get() {
    // The repository is resolved before the Chartbeat tracker because arguments are evaluated left
    // to right.
    return provideConfig(policyTrackerProvider.get(), chartbeatManagerProvider.get());
  }

  public static ConfigProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider) {
    return new ConfigProvider(policyTrackerProvider, chartbeatManagerProvider);
  }

  /**
   * Callers that already hold both trackers can call this directly; the module's result passes
   * through Providers.checkNotNull before it is returned.
   */
  public static AnalyticsEventSink provideConfig(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideEventTracker(policyTracker, chartbeatManager));
  }
}
