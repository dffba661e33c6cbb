package app.analytics2;

import analytics.contract.ArticleEventTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;
import app.config.FlavorConfig;

import di.Providers;
import inject.Factory;

/**
 * Provides the ArticleEventTracker built by provideAnalyticsTracker from the Firebase repository,
 * the Chartbeat tracker and the flavor config. A null result is rejected.
 */
public final class ServiceBindingProvider implements Factory<ArticleEventTracker> {
  public static ArticleEventTracker provideServiceBinding(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager, FlavorConfig flavorConfig) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideAnalyticsTracker(policyTracker, chartbeatManager, flavorConfig));
  }
}
