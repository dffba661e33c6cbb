/*
 * Builds a k0_2 on DispatcherProvider's IO dispatcher; get delegates to the static
 * provideBackgroundScope and keeps no instance between calls.
 */
package app.di2;

import kotlinx.coroutines.k0_2;

import inject.Providers;
import factory.Factory;

public final class BackgroundScopeProvider implements Factory<k0_2> {
  @Override
  public k0_2 get() {
    return provideBackgroundScope();
  }

  public static BackgroundScopeProvider create() {
    return new BackgroundScopeProvider();
  }

  public static k0_2 provideBackgroundScope() {
    return Providers.provide(DispatcherProvider.INSTANCE.getIoDispatcher());
  }
}
