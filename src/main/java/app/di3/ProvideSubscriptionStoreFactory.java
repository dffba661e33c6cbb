/*
 * Supplies an SsoConfig from AppProvidersModule.INSTANCE.provideLrConfig. The Context comes from
 * the injected provider on each get, and the result passes through Providers.checkNotNull.
 */
package app.di3;

import android.content.Context;

import app.auth3.SsoConfig;

import preconditions.Providers;

import factories.Factory;
import javax.inject.Provider;

public final class ProvideSubscriptionStoreFactory implements Factory {
   private final Provider<Context> contextProvider;

   public ProvideSubscriptionStoreFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public SsoConfig get() {
      return provide(contextProvider.get());
   }

   public static ProvideSubscriptionStoreFactory create(Provider<Context> contextProvider) {
      return new ProvideSubscriptionStoreFactory(contextProvider);
   }

   /**
    * Holds the real logic; get contributes only the Context lookup, so callers with a Context can
    * use this directly.
    */
   public static SsoConfig provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideLrConfig(context));
   }
}
