/*
 * Supplies a Countable from AppProvidersModule.INSTANCE.provideAdsConfig. Each call to get reads
 * the Context from the injected provider, and the result goes through Providers.checkNotNull.
 */
package app.di3;

import android.content.Context;

import items.Countable;

import preconditions.Providers;

import factories.Factory;
import javax.inject.Provider;

public final class ProvideBookmarkStoreFactory implements Factory {
   private final Provider<Context> contextProvider;

   public ProvideBookmarkStoreFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public Countable get() {
      return provide(contextProvider.get());
   }

   /**
    * A static wrapper around the constructor; it stores the provider without calling it.
    */
   public static ProvideBookmarkStoreFactory create(Provider<Context> contextProvider) {
      return new ProvideBookmarkStoreFactory(contextProvider);
   }

   public static Countable provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideAdsConfig(context));
   }
}
