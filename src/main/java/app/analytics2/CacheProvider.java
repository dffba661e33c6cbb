/*
 * Supplies an ItemCountListener by passing a FirebaseAnalyticsRepository from its Provider into
 * AnalyticsModule.INSTANCE.provideContentTracker and returning the result through
 * Providers.checkNotNull.
 */
package app.analytics2;

import analytics.contract.ItemCountListener;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class CacheProvider implements Factory<ItemCountListener> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;

  public CacheProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
  }

  @Override
  public ItemCountListener get() {
    return provideCache(policyTrackerProvider.get());
  }

  public static CacheProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    return new CacheProvider(policyTrackerProvider);
  }

  /**
   * Static so that code already holding a repository can build the listener without a Provider;
   * get() routes through here too.
   */
  public static ItemCountListener provideCache(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideContentTracker(policyTracker));
  }
}
