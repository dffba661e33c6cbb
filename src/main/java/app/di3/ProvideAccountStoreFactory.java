/*
 * Supplies a FlavorConfig: each get takes a Context from the injected provider and returns
 * AppConfigProvider.INSTANCE.createAppConfig(context), passed through Providers.checkNotNull.
 */
package app.di3;

import android.content.Context;

import app.config.FlavorConfig;

import preconditions.Providers;

import factories.Factory;
import javax.inject.Provider;

public final class ProvideAccountStoreFactory implements Factory {
   private final Provider<Context> contextProvider;

   public ProvideAccountStoreFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public FlavorConfig get() {
      return provide(contextProvider.get());
   }

   public static ProvideAccountStoreFactory create(Provider<Context> contextProvider) {
      return new ProvideAccountStoreFactory(contextProvider);
   }

   /**
    * Static, so a caller that already holds a Context can skip both the factory instance and its
    * provider.
    */
   public static FlavorConfig provide(Context context) {
      return Providers.checkNotNull(AppConfigProvider.INSTANCE.createAppConfig(context));
   }
}
