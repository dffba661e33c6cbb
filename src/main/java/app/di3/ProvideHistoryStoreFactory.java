package app.di3;

import android.content.Context;

import analytics.contract.ArticleDetails;

import preconditions.Providers;

import factories.Factory;

/**
 * Exposes the module's analytics config as ArticleDetails and rejects a null result.
 */
public final class ProvideHistoryStoreFactory implements Factory {
   public static ArticleDetails provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideAnalyticsConfig(context));
   }
}
