package app.analytics2;

import analytics.contract.ItemCountListener;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;

/**
 * Provides the ItemCountListener from provideContentTracker over the Firebase repository. A null
 * result is rejected.
 */
public final class CacheProvider implements Factory<ItemCountListener> {
  public static ItemCountListener provideCache(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideContentTracker(policyTracker));
  }
}
