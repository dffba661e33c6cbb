package app.analytics2

import android.app.Application
import android.content.Context
import ads.AdIdProvider
import analytics.contract.AccountTracker
import analytics.contract.AnalyticsEventSink
import analytics.contract.ArticleDetails
import analytics.contract.ArticleEventTracker
import analytics.contract.FirebaseEventTracker
import analytics.contract.ItemCountListener
import analytics.contract.NavigationTracker
import analytics.contract.PageViewTracker
import analytics.contract.ProgressTracker
import analytics.contract.SessionEventListener
import analytics.contract.SessionTracker
import analytics.contract.ShareTracker
import analytics.contract.TopicTracker
import analytics.contract.VideoAnalyticsTracker
import analytics.contract.ViewTracker
import analytics.tracking.ArticleAnalyticsAccessor
import analytics.tracking.AuthAnalyticsAccessor
import analytics.tracking.BookmarkAnalyticsAccessor
import analytics.tracking.ContentEventTracker
import analytics.tracking.DiscoverAnalyticsAccessor
import analytics.tracking.FirebaseAnalyticsAccessor
import analytics.tracking.FirebaseAnalyticsRepository
import analytics.tracking.FirebaseEventTrackerImpl
import analytics.tracking.LoginEventTracker
import analytics.tracking.NavigationEventTracker
import analytics.tracking.SearchEventTracker
import analytics.tracking.SessionEventTracker
import analytics.tracking.SubscriptionEventTracker
import analytics.tracking.TopicEventTracker
import analytics.tracking.VideoAnalyticsAccessor
import analytics.tracking.VideoEventTracker
import app.analytics.ChartbeatTracker
import app.analytics.ComscoreLifecycleCallbacks
import app.config.FlavorConfig
import auth.SessionManager2
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Factory functions wiring analytics trackers; the declared return types do not match the function
 * names, so callers receive the interface named in each signature.
 */
object AnalyticsModule {
    /**
     * Provides Comscore lifecycle callbacks for analytics tracking
     *
     * @param config Analytics configuration supplying the isPremium flag
     * @return ActivityLifecycleCallbacks for Comscore integration
     */
    fun provideActivityLifecycleCallbacks(
        config: ArticleDetails,
    ): Application.ActivityLifecycleCallbacks = ComscoreLifecycleCallbacks(config.isPremium)

    /**
     * Provides the article analytics tracker
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @param chartbeatManager Chartbeat tracker
     * @param flavorConfig Flavor-specific configuration supplying the search URL
     * @return Article analytics tracker
     */
    fun provideAnalyticsTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker,
        flavorConfig: FlavorConfig,
    ): ArticleEventTracker =
        ArticleAnalyticsAccessor(
            firebaseAnalyticsRepository,
            chartbeatManager,
            flavorConfig.searchUrl,
        )

    /**
     * Provides the account tracker
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @param chartbeatManager Chartbeat tracker
     * @param advertisingIdRepository Repository providing the advertising ID
     * @return Account tracker
     */
    fun provideAdvertisingTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker,
        advertisingIdRepository: AdIdProvider,
    ): AccountTracker =
        AuthAnalyticsAccessor(firebaseAnalyticsRepository, chartbeatManager, advertisingIdRepository.observeAdId())

    /**
     * Provides the analytics event sink
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @param chartbeatManager Chartbeat tracker
     * @return Analytics event sink
     */
    fun provideEventTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker,
    ): AnalyticsEventSink =
        BookmarkAnalyticsAccessor(firebaseAnalyticsRepository, chartbeatManager)

    /**
     * Provides the Chartbeat tracker
     *
     * @param context Application context
     * @param config Analytics configuration
     * @param flavorConfig Flavor-specific configuration supplying the language
     * @return Configured Chartbeat tracker
     */
    fun provideChartbeatManager(
        context: Context,
        config: ArticleDetails,
        flavorConfig: FlavorConfig,
    ): ChartbeatTracker =
        ChartbeatTracker(
            context,
            config,
            flavorConfig.language,
        )

    /**
     * Provides the page view tracker
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @param chartbeatManager Chartbeat tracker
     * @return Page view tracker
     */
    fun provideScreenTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker,
    ): PageViewTracker =
        DiscoverAnalyticsAccessor(firebaseAnalyticsRepository, chartbeatManager)

    /**
     * Provides the Firebase analytics repository
     *
     * @param context Application context for Firebase initialization
     * @param analyticsConfig Analytics configuration
     * @param flavorConfig Flavor-specific configuration
     * @param advertisingIdRepository Repository providing advertising ID
     * @param loginRepository Repository providing login data
     * @return Firebase analytics repository
     */
    fun provideFirebaseAnalyticsRepository(
        context: Context,
        analyticsConfig: ArticleDetails,
        flavorConfig: FlavorConfig,
        advertisingIdRepository: AdIdProvider,
        loginRepository: SessionManager2,
    ): FirebaseAnalyticsRepository {
        // FirebaseAnalytics.getInstance returns the process-wide instance for this context, so
        // repeated calls share one Firebase client.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // The accessor receives both the advertising ID provider and the session manager, so every
        // tracker built on this repository shares that login and ad-ID state.
        return FirebaseAnalyticsAccessor(
            context,
            analyticsConfig,
            firebaseAnalytics,
            flavorConfig,
            advertisingIdRepository,
            loginRepository,
        )
    }

    /**
     * Provides the session tracker
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @return Session tracker
     */
    fun provideSessionTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): SessionTracker =
        SessionEventTracker(firebaseAnalyticsRepository)

    /**
     * Provides the item count listener
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @return Item count listener
     */
    fun provideContentTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): ItemCountListener =
        ContentEventTracker(firebaseAnalyticsRepository)

    /**
     * Provides the navigation tracker
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @return Navigation tracker
     */
    fun provideNavigationTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): NavigationTracker =
        NavigationEventTracker(firebaseAnalyticsRepository)

    /**
     * Provides the progress tracker
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @return Progress tracker
     */
    fun provideSearchTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): ProgressTracker =
        SearchEventTracker(firebaseAnalyticsRepository)

    /**
     * Provides the view tracker
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @return View tracker
     */
    fun provideSubscriptionTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): ViewTracker =
        SubscriptionEventTracker(firebaseAnalyticsRepository)

    /**
     * Provides the share tracker
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @return Share tracker
     */
    fun provideLoginTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): ShareTracker =
        LoginEventTracker(firebaseAnalyticsRepository)

    /**
     * Provides the session event listener
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @return Session event listener
     */
    fun provideTopicTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): SessionEventListener =
        TopicEventTracker(firebaseAnalyticsRepository)

    /**
     * Provides the topic tracker
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @param chartbeatManager Chartbeat tracker
     * @return Topic tracker
     */
    fun provideVideoTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker,
    ): TopicTracker =
        VideoEventTracker(firebaseAnalyticsRepository, chartbeatManager)

    fun provideAdTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): VideoAnalyticsTracker =
        VideoAnalyticsAccessor(firebaseAnalyticsRepository)

    /**
     * Provides a tracker backed only by Firebase
     *
     * @param firebaseAnalyticsRepository Firebase analytics repository for event logging
     * @return Firebase event tracker
     */
    fun provideFirebaseEventTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): FirebaseEventTracker =
        FirebaseEventTrackerImpl(firebaseAnalyticsRepository)
}
