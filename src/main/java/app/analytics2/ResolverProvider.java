/*
 * Supplies a VideoAnalyticsTracker: get() resolves a FirebaseAnalyticsRepository and returns the
 * result of AnalyticsModule.INSTANCE.provideAdTracker for it, passed through
 * Providers.checkNotNull.
 */
package app.analytics2;

import analytics.contract.VideoAnalyticsTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class ResolverProvider implements Factory<VideoAnalyticsTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;

  public ResolverProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
  }

  @Override
  public VideoAnalyticsTracker get() {
    return provideResolver(policyTrackerProvider.get());
  }

  public static ResolverProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    return new ResolverProvider(policyTrackerProvider);
  }

  /**
   * Calls the module's provideAdTracker. The declared return type is VideoAnalyticsTracker, so the
   * checked result must be assignable to it.
   */
  public static VideoAnalyticsTracker provideResolver(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideAdTracker(policyTracker));
  }
}
