package app.analytics2;

import analytics.contract.ArticleDetails;

import android.content.Context;

import app.analytics.ChartbeatTracker;
import app.config.FlavorConfig;

import di.Providers;
import inject.Factory;

/**
 * Provides the ChartbeatTracker via provideChartbeatManager, from the context, article details and
 * flavor config. A null result is rejected.
 */
public final class ContextBridgeProvider implements Factory<ChartbeatTracker> {
  public static ChartbeatTracker provideContextBridge(Context context,
      ArticleDetails articleTracker, FlavorConfig flavorConfig) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideChartbeatManager(context, articleTracker, flavorConfig));
  }
}
