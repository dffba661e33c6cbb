/*
 * Returns an AppInfo from AppProvidersModule.INSTANCE.provideAppInfo. get pulls a fresh Context
 * from its provider on every call, and Providers.checkNotNull wraps the result.
 */
package app.di3;

import android.content.Context;

import app.info.AppInfo;

import preconditions.Providers;

import factories.Factory;
import javax.inject.Provider;

public final class ProvideSearchStoreFactory implements Factory {
   private final Provider<Context> contextProvider;

   public ProvideSearchStoreFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public AppInfo get() {
      return provide(contextProvider.get());
   }

   public static ProvideSearchStoreFactory create(Provider<Context> contextProvider) {
      return new ProvideSearchStoreFactory(contextProvider);
   }

   /**
    * Callable directly with a Context, bypassing the provider and the factory instance.
    */
   public static AppInfo provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideAppInfo(context));
   }
}
