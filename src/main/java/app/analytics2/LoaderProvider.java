package app.analytics2;

import analytics.contract.ShareTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;

/**
 * Provides the ShareTracker, which comes from provideLoginTracker. A null result is rejected.
 */
public final class LoaderProvider implements Factory<ShareTracker> {
  public static ShareTracker provideLoader(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideLoginTracker(policyTracker));
  }
}
