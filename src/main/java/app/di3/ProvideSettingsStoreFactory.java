package app.di3;

import android.content.Context;

import app.info.DeviceLayout;

import preconditions.Providers;

import factories.Factory;

/**
 * Exposes the module's device info as DeviceLayout and rejects a null result.
 */
public final class ProvideSettingsStoreFactory implements Factory {
   public static DeviceLayout provide(Context context) {
      return Providers.checkNotNull(AppProvidersModule.INSTANCE.provideDeviceInfo(context));
   }
}
