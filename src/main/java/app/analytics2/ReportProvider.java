/*
 * Supplies an AccountTracker built from three inputs by way of
 * AnalyticsModule.INSTANCE.provideAdvertisingTracker: a FirebaseAnalyticsRepository, a
 * ChartbeatTracker and an AdIdProvider. Each get() resolves all three Providers afresh and returns
 * the module's result after Providers.checkNotNull.
 */
package app.analytics2;

import ads.AdIdProvider;

import analytics.contract.AccountTracker;
import analytics.tracking.FirebaseAnalyticsRepository;

import app.analytics.ChartbeatTracker;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class ReportProvider implements Factory<AccountTracker> {
  private final Provider<FirebaseAnalyticsRepository> policyTrackerProvider;
  private final Provider<ChartbeatTracker> chartbeatManagerProvider;
  private final Provider<AdIdProvider> adIdProviderProvider;

  public ReportProvider(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider,
      Provider<AdIdProvider> adIdProviderProvider) {
    this.policyTrackerProvider = policyTrackerProvider;
    this.chartbeatManagerProvider = chartbeatManagerProvider;
    this.adIdProviderProvider = adIdProviderProvider;
  }

  @Override
  public AccountTracker get() {
    // Arguments are resolved left to right: the repository, then the Chartbeat tracker, then the
    // ad id provider. If an earlier Provider throws, the later ones are never asked.
    return provideReport(policyTrackerProvider.get(), chartbeatManagerProvider.get(),
        adIdProviderProvider.get());
  }

  public static ReportProvider create(Provider<FirebaseAnalyticsRepository> policyTrackerProvider,
      Provider<ChartbeatTracker> chartbeatManagerProvider,
      Provider<AdIdProvider> adIdProviderProvider) {
    return new ReportProvider(policyTrackerProvider, chartbeatManagerProvider,
        adIdProviderProvider);
  }

  /**
   * Apart from ClientProvider, this is the only factory in this package that takes an
   * AdIdProvider.
   */
  public static AccountTracker provideReport(FirebaseAnalyticsRepository policyTracker,
      ChartbeatTracker chartbeatManager, AdIdProvider adIdProvider) {
    return Providers.checkNotNull(AnalyticsModule.INSTANCE.provideAdvertisingTracker(policyTracker, chartbeatManager, adIdProvider));
  }
}
