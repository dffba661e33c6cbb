/*
 * Supplies an ArticleEventTracker from a FirebaseAnalyticsRepository, a ChartbeatTracker and a
 * FlavorConfig. get() asks each of the three Providers in that order, passes the values to
 * AnalyticsModule.INSTANCE.provideAnalyticsTracker, and returns its result after
 * Providers.checkNotNull.
 */
package app.analytics2;

import analytics.contract.ArticleEventTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;
import app.config.FlavorConfig;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class ServiceBindingProvider implements Factory<ArticleEventTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;
  private final Provider<ChartbeatTracker> chartbeatManagerProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;

  public ServiceBindingProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
    this.chartbeatManagerProvider = chartbeatManagerProvider;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  @Override
  public ArticleEventTracker get() {
    // Left-to-right evaluation fixes the order: repository, then Chartbeat tracker, then flavor
    // config. Nothing is cached, so every call resolves all three again.
    return provideServiceBinding(policyTrackerProvider.get(), chartbeatManagerProvider.get(),
        flavorConfigProvider.get());
  }

  public static ServiceBindingProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    return new ServiceBindingProvider(policyTrackerProvider, chartbeatManagerProvider,
        flavorConfigProvider);
  }

  /**
   * Takes the same FlavorConfig type as ClientProvider and ContextBridgeProvider. Callers that
   * hold all three values can call this and skip the Providers entirely.
   */
  public static ArticleEventTracker provideServiceBinding(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager, FlavorConfig flavorConfig) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideAnalyticsTracker(policyTracker, chartbeatManager, flavorConfig));
  }
}
