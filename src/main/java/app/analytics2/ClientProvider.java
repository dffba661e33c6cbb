package app.analytics2;

import ads.AdIdProvider;

import analytics.contract.ArticleDetails;
import analytics.tracking.FirebaseAnalyticsRepository;

import android.content.Context;

import app.config.FlavorConfig;

import auth.SessionManager2;

import di.Providers;
import inject.Factory;

/**
 * Provides the FirebaseAnalyticsRepository that most other providers here depend on. It is built
 * from five inputs, and a null result is rejected.
 */
public final class ClientProvider implements Factory<FirebaseAnalyticsRepository> {
  public static FirebaseAnalyticsRepository provideClient(Context context,
      ArticleDetails articleTracker, FlavorConfig flavorConfig, AdIdProvider adIdProvider,
      SessionManager2 sessionManager) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideFirebaseAnalyticsRepository(context, articleTracker, flavorConfig, adIdProvider, sessionManager));
  }
}
