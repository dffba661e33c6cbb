package app.di3;

import android.content.Context;

import app.info.AppInfo;

import preconditions.Providers;

import factories.Factory;

/**
 * Exposes the module's app info as AppInfo and rejects a null result.
 */
public final class ProvideSearchStoreFactory implements Factory {
   public static AppInfo provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideAppInfo(context));
   }
}
