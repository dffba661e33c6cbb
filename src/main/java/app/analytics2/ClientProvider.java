/*
 * Builds a FirebaseAnalyticsRepository, the type that most other factories in this package take as
 * input, from five values: a Context, an ArticleDetails, a FlavorConfig, an AdIdProvider and a
 * SessionManager2. get() resolves each Provider and forwards the values in that order to
 * AnalyticsModule.INSTANCE.provideFirebaseAnalyticsRepository, then returns the result through
 * Providers.checkNotNull.
 */
package app.analytics2;

import ads.AdIdProvider;

import analytics.contract.ArticleDetails;
import analytics.tracking.FirebaseAnalyticsRepository;

import android.content.Context;

import app.config.FlavorConfig;

import auth.SessionManager2;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class ClientProvider implements Factory<FirebaseAnalyticsRepository> {
  private final Provider<Context> contextProvider;
  private final Provider<ArticleDetails> articleTrackerProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<AdIdProvider> adIdProviderProvider;
  private final Provider<SessionManager2> sessionManagerProvider;

  public ClientProvider(Provider<Context> contextProvider,
      Provider<ArticleDetails> articleTrackerProvider, Provider<FlavorConfig> flavorConfigProvider,
      Provider<AdIdProvider> adIdProviderProvider,
      Provider<SessionManager2> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.articleTrackerProvider = articleTrackerProvider;
    this.flavorConfigProvider = flavorConfigProvider;
    this.adIdProviderProvider = adIdProviderProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public FirebaseAnalyticsRepository get() {
    // Java evaluates arguments left to right, so the Providers are queried in parameter order. If
    // one of them throws, the later ones are never resolved.
    return provideClient(contextProvider.get(), articleTrackerProvider.get(),
        flavorConfigProvider.get(), adIdProviderProvider.get(), sessionManagerProvider.get());
  }

  public static ClientProvider create(Provider<Context> contextProvider,
      Provider<ArticleDetails> articleTrackerProvider, Provider<FlavorConfig> flavorConfigProvider,
      Provider<AdIdProvider> adIdProviderProvider,
      Provider<SessionManager2> sessionManagerProvider) {
    return new ClientProvider(contextProvider, articleTrackerProvider, flavorConfigProvider,
        adIdProviderProvider, sessionManagerProvider);
  }

  /**
   * Takes the same five values in the same order as the module method. The five parameter types
   * all differ, so passing them in the wrong order would not compile.
   */
  public static FirebaseAnalyticsRepository provideClient(Context context,
      ArticleDetails articleTracker, FlavorConfig flavorConfig, AdIdProvider adIdProvider,
      SessionManager2 sessionManager) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideFirebaseAnalyticsRepository(context, articleTracker, flavorConfig, adIdProvider, sessionManager));
  }
}
