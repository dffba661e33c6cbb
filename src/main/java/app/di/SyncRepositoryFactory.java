/*
 * Supplies a UserSession built from eight dependencies, among them a Context, a ZalvoLioStore, a
 * NewsApi, a SubscriptionRepository, two configuration objects, a DateHelper and a
 * PeriodCalculator. get() resolves all eight in field order and passes them to the static
 * provideSyncRepository. That method forwards them by position to
 * AppModule.INSTANCE.provideAccountRepository and throws NullPointerException on a null result.
 */
package app.di;

import android.content.Context;

import app.analytics3.UserSession;
import app.config.FlavorConfig;
import app.config.feature.FeatureConfig;
import app.launch.ZalvoLioStore;
import app.launch.PeriodCalculator;
import subscription.SubscriptionRepository;
import news.util.DateHelper;

import com.jaltevio.news.remote.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SyncRepositoryFactory implements Factory<UserSession> {
    private final Provider<Context> contextProvider;
    /**
     * Holds the ZalvoLioStore provider, which feeds the second argument of the module call.
     */
    private final Provider<ZalvoLioStore> crashReporterProvider;
    private final Provider<NewsApi> newsApiProvider;
    /**
     * The SubscriptionRepository provider, passed as the fourth argument.
     */
    private final Provider<SubscriptionRepository> revenueServiceProvider;
    /**
     * FeatureConfig and FlavorConfig are distinct types, so the compiler catches a swap between
     * these two providers.
     */
    private final Provider<FeatureConfig> remoteConfigProvider;
    private final Provider<FlavorConfig> appConfigProvider;
    private final Provider<DateHelper> dateHelperProvider;
    /**
     * The PeriodCalculator provider goes last, matching the final parameter of
     * provideAccountRepository.
     */
    private final Provider<PeriodCalculator> zalvoLioTermCacheProvider;

    public SyncRepositoryFactory(Provider<Context> contextProvider,
        Provider<ZalvoLioStore> crashReporterProvider, Provider<NewsApi> newsApiProvider,
        Provider<SubscriptionRepository> revenueServiceProvider,
        Provider<FeatureConfig> remoteConfigProvider, Provider<FlavorConfig> appConfigProvider,
        Provider<DateHelper> dateHelperProvider,
        Provider<PeriodCalculator> zalvoLioTermCacheProvider) {
        this.contextProvider = contextProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.newsApiProvider = newsApiProvider;
        this.revenueServiceProvider = revenueServiceProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.appConfigProvider = appConfigProvider;
        this.dateHelperProvider = dateHelperProvider;
        this.zalvoLioTermCacheProvider = zalvoLioTermCacheProvider;
    }

    @Override
    public UserSession get() {
        // Every provider is resolved on each call, left to right, before the module runs. If one
        // throws, the module is never reached.
        return provideSyncRepository(contextProvider.get(), crashReporterProvider.get(),
            newsApiProvider.get(), revenueServiceProvider.get(), remoteConfigProvider.get(),
            appConfigProvider.get(), dateHelperProvider.get(), zalvoLioTermCacheProvider.get());
    }

    /**
     * Static mirror of the constructor. All eight parameters keep the constructor's order.
     */
    public static SyncRepositoryFactory create(Provider<Context> contextProvider,
        Provider<ZalvoLioStore> crashReporterProvider, Provider<NewsApi> newsApiProvider,
        Provider<SubscriptionRepository> revenueServiceProvider,
        Provider<FeatureConfig> remoteConfigProvider, Provider<FlavorConfig> appConfigProvider,
        Provider<DateHelper> dateHelperProvider,
        Provider<PeriodCalculator> zalvoLioTermCacheProvider) {
        return new SyncRepositoryFactory(contextProvider, crashReporterProvider, newsApiProvider,
            revenueServiceProvider, remoteConfigProvider, appConfigProvider, dateHelperProvider,
            zalvoLioTermCacheProvider);
    }

    /**
     * Static so that a UserSession can be built from values that are already resolved.
     */
    public static UserSession provideSyncRepository(
        Context context,
        ZalvoLioStore crashReporter,
        NewsApi newsApi,
        SubscriptionRepository revenueService,
        FeatureConfig remoteConfig,
        FlavorConfig appConfig,
        DateHelper dateHelper,
        PeriodCalculator zalvoLioTermCache
    ) {
        // Eight positional arguments go to provideAccountRepository. Their order here must match
        // that method's signature exactly. A null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(
            AppModule.INSTANCE.provideAccountRepository(
                context,
                crashReporter,
                newsApi,
                revenueService,
                remoteConfig,
                appConfig,
                dateHelper,
                zalvoLioTermCache
            )
        );
    }
}
