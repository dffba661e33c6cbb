package app.analytics2;

import analytics.contract.SessionTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;

/**
 * Provides the SessionTracker from provideSessionTracker over the Firebase repository. A null
 * result is rejected.
 */
public final class StoreProvider implements Factory<SessionTracker> {
  public static SessionTracker provideStore(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideSessionTracker(policyTracker));
  }
}
