/*
 * Supplies a Logger taken from NetworkModule.provideCrashReporter; get delegates to the static
 * provideSettings and keeps no instance between calls.
 */
package app.di2;

import app.util4.Logger;

import inject.Providers;
import factory.Factory;

public final class SettingsProvider implements Factory<Logger> {
  @Override
  public Logger get() {
    return provideSettings();
  }

  public static SettingsProvider create() {
    return new SettingsProvider();
  }

  public static Logger provideSettings() {
      return Providers.provide(NetworkModule.INSTANCE.provideCrashReporter());
  }
}
