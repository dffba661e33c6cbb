/*
 * Builds a k0_2 on the main dispatcher; get delegates to the static provideMainScope, which
 * callers without the factory can call directly.
 */
package app.di2;

import kotlinx.coroutines.k0_2;

import inject.Providers;
import factory.Factory;

public final class MainScopeProvider implements Factory<k0_2> {
  @Override
  public k0_2 get() {
    return provideMainScope();
  }

  public static MainScopeProvider create() {
    return new MainScopeProvider();
  }

  public static k0_2 provideMainScope() {
    return Providers.provide(DispatcherProvider.INSTANCE.getMainDispatcher());
  }
}
