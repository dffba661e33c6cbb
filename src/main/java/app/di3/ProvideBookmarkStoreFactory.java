package app.di3;

import android.content.Context;

import items.Countable;

import preconditions.Providers;

import factories.Factory;

/**
 * Exposes the module's ads config as a Countable and rejects a null result.
 */
public final class ProvideBookmarkStoreFactory implements Factory {
   public static Countable provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideAdsConfig(context));
   }
}
