package app.di2;

import app.util4.Logger;

import inject.Providers;
import factory.Factory;

/**
 * Despite its name, this supplies the crash reporter logger from the network module.
 */
public final class SettingsProvider implements Factory<Logger> {
  public static Logger provideSettings() {
      return Providers.provide(NetworkModule.INSTANCE.provideCrashReporter());
  }
}
