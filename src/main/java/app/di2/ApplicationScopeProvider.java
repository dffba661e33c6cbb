/*
 * Builds a k0_2 on the default dispatcher from DispatcherProvider; get delegates to the static
 * provideApplicationScope and caches nothing, so each call builds again.
 */
package app.di2;

import kotlinx.coroutines.k0_2;

import inject.Providers;
import factory.Factory;

public final class ApplicationScopeProvider implements Factory<k0_2> {
  @Override
  public k0_2 get() {
    return provideApplicationScope();
  }

  public static ApplicationScopeProvider create() {
    return new ApplicationScopeProvider();
  }

  public static k0_2 provideApplicationScope() {
    return Providers.provide(DispatcherProvider.INSTANCE.getDefaultDispatcher());
  }
}
