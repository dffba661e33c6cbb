/*
 * Produces a ChartbeatTracker, the type that five other factories here consume, from a Context, an
 * ArticleDetails and a FlavorConfig. get() resolves the three Providers left to right and passes
 * the values to AnalyticsModule.INSTANCE.provideChartbeatManager, returning the checked result.
 */
package app.analytics2;

import analytics.contract.ArticleDetails;

import android.content.Context;

import app.analytics.ChartbeatTracker;
import app.config.FlavorConfig;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class ContextBridgeProvider implements Factory<ChartbeatTracker> {
  private final Provider<Context> contextProvider;
  private final Provider<ArticleDetails> articleTrackerProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;

  public ContextBridgeProvider(Provider<Context> contextProvider,
      Provider<ArticleDetails> articleTrackerProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    this.contextProvider = contextProvider;
    this.articleTrackerProvider = articleTrackerProvider;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  @Override
  public ChartbeatTracker get() {
    // No instance is kept between calls, so each get() goes back to the Providers and the module.
    return provideContextBridge(contextProvider.get(), articleTrackerProvider.get(),
        flavorConfigProvider.get());
  }

  public static ContextBridgeProvider create(Provider<Context> contextProvider,
      Provider<ArticleDetails> articleTrackerProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    return new ContextBridgeProvider(contextProvider, articleTrackerProvider, flavorConfigProvider);
  }

  /**
   * Takes the same Context and ArticleDetails inputs as ClientProvider.provideClient, but no
   * AdIdProvider or SessionManager2.
   */
  public static ChartbeatTracker provideContextBridge(Context context,
      ArticleDetails articleTracker, FlavorConfig flavorConfig) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideChartbeatManager(context, articleTracker, flavorConfig));
  }
}
