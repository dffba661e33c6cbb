package app.di3;

import android.content.Context;

import app.config.FlavorConfig;

import preconditions.Providers;

import factories.Factory;

/**
 * Builds a FlavorConfig from the app config provider and rejects a null result.
 */
public final class ProvideAccountStoreFactory implements Factory {
   public static FlavorConfig provide(Context context) {
      return Providers.checkNotNull(AppConfigProvider.INSTANCE.createAppConfig(context));
   }
}
