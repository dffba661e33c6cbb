package com.jaltevio.notifications;

import app.config.StyleConfig;
import app.settings.AppSettings;
import kotlinx.coroutines.k0_2;
import zi.a_2;

/**
 * Factory method that builds the AppSettings accessor from the given scope and style config.
 */
public final class AirshipConfigProvider implements a_2 {
  public static AppSettings provideAirshipConfig(AirshipAccessorModule airshipAccessorModule,
      k0_2 appScope, StyleConfig styleConfiguration) {
    // The accessor passes through xh.b.c before it is returned.
    return xh.b.c(airshipAccessorModule.createAirshipAccessor(appScope, styleConfiguration));
  }
}
