package app.di2;

import kotlinx.coroutines.k0_2;

import inject.Providers;
import factory.Factory;

/**
 * Supplies the background scope built on the IO dispatcher.
 */
public final class BackgroundScopeProvider implements Factory<k0_2> {
  public static k0_2 provideBackgroundScope() {
    return Providers.provide(DispatcherProvider.INSTANCE.getIoDispatcher());
  }
}
