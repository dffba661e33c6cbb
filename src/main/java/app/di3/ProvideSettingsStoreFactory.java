/*
 * Produces a DeviceLayout via AppProvidersModule.INSTANCE.provideDeviceInfo, feeding it the
 * Context that get reads from the injected provider, and returns the result through
 * Providers.checkNotNull.
 */
package app.di3;

import android.content.Context;

import app.info.DeviceLayout;

import preconditions.Providers;

import factories.Factory;
import javax.inject.Provider;

public final class ProvideSettingsStoreFactory implements Factory {
   private final Provider<Context> contextProvider;

   public ProvideSettingsStoreFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public DeviceLayout get() {
      return provide(contextProvider.get());
   }

   public static ProvideSettingsStoreFactory create(Provider<Context> contextProvider) {
      return new ProvideSettingsStoreFactory(contextProvider);
   }

   /**
    * Static entry point that get delegates to, so both routes give the same result for a given
    * Context.
    */
   public static DeviceLayout provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideDeviceInfo(context));
   }
}
