/*
 * Supplies a ShareTracker: get() takes a FirebaseAnalyticsRepository from its Provider and returns
 * the result of AnalyticsModule.INSTANCE.provideLoginTracker after Providers.checkNotNull.
 */
package app.analytics2;

import analytics.contract.ShareTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class LoaderProvider implements Factory<ShareTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;

  public LoaderProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
  }

  @Override
  public ShareTracker get() {
    return provideLoader(policyTrackerProvider.get());
  }

  public static LoaderProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    return new LoaderProvider(policyTrackerProvider);
  }

  /**
   * Static entry point for callers that already hold the repository; get() delegates here, so both
   * paths make the same call.
   */
  public static ShareTracker provideLoader(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideLoginTracker(policyTracker));
  }
}
