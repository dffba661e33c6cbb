package app.di2;

import android.content.Context;

import app.config.FlavorConfig;
import app.info.AppInfo;

import okhttp3.OkHttpClient;

import inject.Providers;
import factory.Factory;

/**
 * Builds the shared HTTP client from the network module; the context, app info and flavor config
 * are passed through unchanged.
 */
public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  public static OkHttpClient provideOkHttpClient(Context context, AppInfo appInfo, FlavorConfig flavorConfig) {
    return Providers.provide(NetworkModule.INSTANCE.provideOkHttpClient(context, appInfo, flavorConfig));
  }
}
