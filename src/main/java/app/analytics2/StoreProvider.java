/*
 * Supplies a SessionTracker by passing a FirebaseAnalyticsRepository from its Provider to
 * AnalyticsModule.INSTANCE.provideSessionTracker and returning the result through
 * Providers.checkNotNull.
 */
package app.analytics2;

import analytics.contract.SessionTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class StoreProvider implements Factory<SessionTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;

  public StoreProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
  }

  @Override
  public SessionTracker get() {
    // Each call resolves the repository Provider anew; no tracker is kept between calls.
    return provideStore(policyTrackerProvider.get());
  }

  public static StoreProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    return new StoreProvider(policyTrackerProvider);
  }

  /**
   * Can be called without a Provider when the repository is already at hand.
   */
  public static SessionTracker provideStore(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideSessionTracker(policyTracker));
  }
}
