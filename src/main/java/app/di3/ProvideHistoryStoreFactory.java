/*
 * Provides ArticleDetails from AppProvidersModule.INSTANCE.provideAnalyticsConfig, using a Context
 * taken from the injected provider on each get and passing the result through
 * Providers.checkNotNull.
 */
package app.di3;

import android.content.Context;

import analytics.contract.ArticleDetails;

import preconditions.Providers;

import factories.Factory;
import javax.inject.Provider;

public final class ProvideHistoryStoreFactory implements Factory {
   private final Provider<Context> contextProvider;

   public ProvideHistoryStoreFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public ArticleDetails get() {
      return provide(contextProvider.get());
   }

   /**
    * Only stores the provider; the Context is fetched when get runs, not here.
    */
   public static ProvideHistoryStoreFactory create(Provider<Context> contextProvider) {
      return new ProvideHistoryStoreFactory(contextProvider);
   }

   public static ArticleDetails provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideAnalyticsConfig(context));
   }
}
