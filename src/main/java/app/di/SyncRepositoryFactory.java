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

/**
 * Supplies UserSession by calling AppModule.provideAccountRepository with eight dependencies.
 */
public final class SyncRepositoryFactory implements Factory<UserSession> {

    /**
     * Parameter names such as crashReporter do not describe their types; only the types and their
     * order matter to the module call.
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
        // The arguments are forwarded in order, and a null result throws.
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
