package app.di3;

import android.content.Context;

import app.auth3.SsoConfig;

import preconditions.Providers;

import factories.Factory;

/**
 * Exposes the module's LR config as SsoConfig and rejects a null result.
 */
public final class ProvideSubscriptionStoreFactory implements Factory {
   public static SsoConfig provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideLrConfig(context));
   }
}
