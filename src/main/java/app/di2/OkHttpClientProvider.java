/*
 * Builds an OkHttpClient through NetworkModule from a Context, an AppInfo and a FlavorConfig. The
 * three dependencies are held as providers and are resolved only when get runs. They are then
 * passed to the static provideOkHttpClient, which callers already holding the values can call
 * directly.
 */
package app.di2;

import android.content.Context;

import app.config.FlavorConfig;
import app.info.AppInfo;

import okhttp3.OkHttpClient;

import inject.Providers;
import factory.Factory;
import javax.inject.Provider;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;
  private final Provider<AppInfo> appInfoProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;

  public OkHttpClientProvider(Provider<Context> contextProvider, Provider<AppInfo> appInfoProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    this.contextProvider = contextProvider;
    this.appInfoProvider = appInfoProvider;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  /**
   * Resolves all three providers on every call and caches nothing here, so each get asks
   * NetworkModule for a client again.
   */
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(contextProvider.get(), appInfoProvider.get(),
        flavorConfigProvider.get());
  }

  public static OkHttpClientProvider create(Provider<Context> contextProvider,
      Provider<AppInfo> appInfoProvider, Provider<FlavorConfig> flavorConfigProvider) {
    return new OkHttpClientProvider(contextProvider, appInfoProvider, flavorConfigProvider);
  }

  public static OkHttpClient provideOkHttpClient(Context context, AppInfo appInfo, FlavorConfig flavorConfig) {
    return Providers.provide(NetworkModule.INSTANCE.provideOkHttpClient(context, appInfo, flavorConfig));
  }
}
