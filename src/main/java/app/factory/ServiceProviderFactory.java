/*
 * Supplies a FormLoader through Dagger's Factory contract. get() asks the held Context provider
 * for a Context on every call and hands it to provideService, which builds the object through
 * NavigatorFactory.INSTANCE. A null result is rejected with a NullPointerException by
 * Preconditions.checkNotNullFromProvides, and nothing is cached here.
 */
package app.factory;

import android.content.Context;

import dagger.internal.Factory;
import intents.FormLoader;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceProviderFactory implements Factory {
  private final Provider<Context> contextProvider;

  public ServiceProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FormLoader get() {
    return provideService(contextProvider.get());
  }

  public static ServiceProviderFactory create(Provider<Context> contextProvider) {
    return new ServiceProviderFactory(contextProvider);
  }

  public static FormLoader provideService(Context context) {
    return Preconditions.checkNotNullFromProvides(NavigatorFactory.INSTANCE.createNavigator(context));
  }
}
