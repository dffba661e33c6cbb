package app.analytics2;

import analytics.contract.VideoAnalyticsTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;

/**
 * Provides the VideoAnalyticsTracker, which comes from provideAdTracker over the Firebase
 * repository. A null result fails immediately.
 */
public final class ResolverProvider implements Factory<VideoAnalyticsTracker> {
  public static VideoAnalyticsTracker provideResolver(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideAdTracker(policyTracker));
  }
}
