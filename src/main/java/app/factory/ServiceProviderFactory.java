package app.factory;

import android.content.Context;

import intents.FormLoader;
import xh.Providers;

/**
 * Exposes the navigator built by NavigatorFactory.instance as a FormLoader; the call fails rather
 * than handing out null.
 */
public final class ServiceProviderFactory implements zi.Factory {
  /**
   * Static so generated wiring can call it without an instance; the context is passed through
   * unchanged.
   */
  public static FormLoader provideService(Context context) {
    return Providers.checkNotNull(NavigatorFactory.instance.createNavigator(context));
  }
}
