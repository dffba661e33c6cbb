package app.analytics2;

import ads.AdIdProvider;

import analytics.contract.AccountTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;

import di.Providers;
import inject.Factory;

/**
 * Provides the AccountTracker built by provideAdvertisingTracker, which also uses the ad id
 * provider. A null result is rejected.
 */
public final class ReportProvider implements Factory<AccountTracker> {
  public static AccountTracker provideReport(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager, AdIdProvider adIdProvider) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideAdvertisingTracker(policyTracker, chartbeatManager, adIdProvider));
  }
}
