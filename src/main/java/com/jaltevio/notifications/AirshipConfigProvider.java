/*
 * Supplies an AppSettings by asking AirshipAccessorModule.createAirshipAccessor for one, fed with
 * a k0_2 value and a StyleConfig taken from two providers. The instance method get reads both
 * providers and hands the values to the static method, which throws rather than return null;
 * create only wraps the constructor arguments.
 */
package com.jaltevio.notifications;

import app.config.StyleConfig;
import app.settings.AppSettings;
import dagger.internal.Preconditions;
import kotlinx.coroutines.k0_2;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AirshipConfigProvider implements Factory {
  private final AirshipAccessorModule module;
  private final Provider<k0_2> appScopeProvider;
  private final Provider<StyleConfig> styleConfigurationProvider;

  public AirshipConfigProvider(AirshipAccessorModule module, Provider<k0_2> appScopeProvider,
      Provider<StyleConfig> styleConfigurationProvider) {
    this.module = module;
    this.appScopeProvider = appScopeProvider;
    this.styleConfigurationProvider = styleConfigurationProvider;
  }

  @Override
  public AppSettings get() {
    // Nothing is kept here, so every get call reads both providers again and calls the module
    // again.
    return provideAirshipConfig(module, appScopeProvider.get(), styleConfigurationProvider.get());
  }

  public static AirshipConfigProvider create(AirshipAccessorModule module,
      Provider<k0_2> appScopeProvider, Provider<StyleConfig> styleConfigurationProvider) {
    return new AirshipConfigProvider(module, appScopeProvider, styleConfigurationProvider);
  }

  public static AppSettings provideAirshipConfig(AirshipAccessorModule airshipAccessorModule,
      k0_2 appScope, StyleConfig styleConfiguration) {
    // The accessor passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(airshipAccessorModule.createAirshipAccessor(appScope, styleConfiguration));
  }
}
