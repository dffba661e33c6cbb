/*
 * Supplies a SessionEventListener by passing a FirebaseAnalyticsRepository from its Provider to
 * AnalyticsModule.INSTANCE.provideTopicTracker and returning the checked result.
 */
package app.analytics2;

import analytics.contract.SessionEventListener;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class ManagerProvider implements Factory<SessionEventListener> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;

  public ManagerProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
  }

  @Override
  public SessionEventListener get() {
    // The Provider is asked again on each call; this factory stores only the Provider and never a
    // built listener.
    return provideManager(policyTrackerProvider.get());
  }

  public static ManagerProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider) {
    return new ManagerProvider(policyTrackerProvider);
  }

  public static SessionEventListener provideManager(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideTopicTracker(policyTracker));
  }
}
