package app.di3;

import android.content.Context;

import app.config.StyleConfig;

import preconditions.Providers;

import factories.Factory;

/**
 * Exposes the module's brand config as StyleConfig and rejects a null result.
 */
public final class ProvideFavoritesStoreFactory implements Factory {
   public static StyleConfig provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideBrandConfig(context));
   }
}
