/*
 * Yields a StyleConfig built by AppProvidersModule.INSTANCE.provideBrandConfig. get asks the
 * provider for a Context each time, and the result is checked with Providers.checkNotNull.
 */
package app.di3;

import android.content.Context;

import app.config.StyleConfig;

import preconditions.Providers;

import factories.Factory;
import javax.inject.Provider;

public final class ProvideFavoritesStoreFactory implements Factory {
   private final Provider<Context> contextProvider;

   public ProvideFavoritesStoreFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public StyleConfig get() {
      return provide(contextProvider.get());
   }

   public static ProvideFavoritesStoreFactory create(Provider<Context> contextProvider) {
      return new ProvideFavoritesStoreFactory(contextProvider);
   }

   /**
    * Does the actual work; get only supplies the Context, so both paths return the same checked
    * result.
    */
   public static StyleConfig provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideBrandConfig(context));
   }
}
