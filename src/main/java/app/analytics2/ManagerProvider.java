package app.analytics2;

import analytics.contract.SessionEventListener;
import analytics.tracking.FirebaseAnalyticsRepository;

import di.Providers;
import inject.Factory;

/**
 * Provides the SessionEventListener, which comes from provideTopicTracker over the Firebase
 * repository. A null result fails immediately.
 */
public final class ManagerProvider implements Factory<SessionEventListener> {
  public static SessionEventListener provideManager(FirebaseAnalyticsRepository policyTracker) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideTopicTracker(policyTracker));
  }
}
