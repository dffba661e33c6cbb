/*
 * Plain factory functions that build app-wide objects with no caching: every provider constructs a
 * new instance on each call, so keeping one shared instance is up to the caller. Several providers
 * feed others. provideTopicLocker, provideActivityLifecycleCallbacks and
 * provideCleanDbStatsRepository supply inputs to provideContentRepository, while
 * provideSharedPreferences and provideZalvoLioTermMapper supply inputs to
 * provideAccountRepository. Several providers return a type different from the class they
 * construct, so swapping an implementation means changing only its provider.
 */
package app.di

import android.content.Context
import app.analytics3.FontProvider
import app.analytics3.SyncTimestamps
import app.analytics3.ThrowingTask
import app.analytics3.UserSession
import app.articles.db.ArticleDao
import app.author.AuthorRepository
import app.cache.ArticleCache
import app.cleandb.CleanDbJob
import app.cleandb.CleanDbStatsStore
import app.cleandb.StartedActivityCounter
import app.config.FlavorConfig
import app.config.feature.FeatureConfig
import app.config.processor.TopStoriesCounter
import app.config2.AppsResources
import app.content2.ContentBlockMapper
import app.content2.ContentMapper
import app.holder.TextHolder
import app.jobs.JobScheduler2
import app.launch.ZalvoLioStore
import app.launch.PeriodCalculator
import app.zalvolio.ZalvoLioAccessor
import app.network.AppDomainChecker
import app.network.AppFontRepository
import app.welverix.WelveRixPreferences
import subscription.SubscriptionRepository
import app.topics.TopicStore
import app.util4.DomainChecker
import app.util4.Logger
import com.jaltevio.news.remote.NewsApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import news.util.DateHelper
import storage.MirrorDatabaseHelper

object AppModule {

    /**
     * Registers only the reflective Kotlin adapter factory, unlike the top-level provideMoshi in
     * this package, which also adds the polymorphic content and mismatch factories; this instance
     * has no adapter that picks ArticleContentDto subclasses by type tag.
     */
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    fun provideSharedPreferences(
        context: Context
    ): ZalvoLioStore = ZalvoLioStore(context)

    fun provideAppPreferences(
        context: Context
    ): WelveRixPreferences = WelveRixPreferences( context)

    fun provideContentRepository(
        mirrorDatabaseHelper: MirrorDatabaseHelper,
        articleDataSource: ArticleDao,
        topicLocker: TextHolder,
        tacoHelper: TopicStore,
        authorDataSource: AuthorRepository,
        crashlyticsLogger: Logger,
        contentJobManager: JobScheduler2,
        activityLifecycleCallbacks: StartedActivityCounter,
        cleanDbStatsRepository: SyncTimestamps,
        tempContentDataSource: ArticleCache
    ): ThrowingTask {
        // Returns the concrete CleanDbJob typed as ThrowingTask, so callers only see the
        // ThrowingTask contract; all ten dependencies are forwarded unchanged in declaration
        // order.
        return CleanDbJob(
            mirrorDatabaseHelper,
            articleDataSource,
            topicLocker,
            tacoHelper,
            authorDataSource,
            crashlyticsLogger,
            contentJobManager,
            activityLifecycleCallbacks,
            cleanDbStatsRepository,
            tempContentDataSource
        )
    }

    fun provideTopicLocker(): TextHolder = TextHolder()

    fun provideActivityLifecycleCallbacks(): StartedActivityCounter =
        StartedActivityCounter()

    fun provideEnvironment(flavorConfig: FlavorConfig): ContentMapper =
        ContentBlockMapper(flavorConfig)

    fun provideAccountRepository(
        context: Context,
        sharedPref: ZalvoLioStore,
        api: NewsApi,
        subscriptionRepository: SubscriptionRepository,
        remoteConfig: FeatureConfig,
        flavorConfig: FlavorConfig,
        timeFormatter: DateHelper,
        zalvoLioTermMapper: PeriodCalculator
    ): UserSession {
        // Wraps the store from provideSharedPreferences and the mapper from
        // provideZalvoLioTermMapper, along with the network, subscription and config dependencies,
        // into a ZalvoLioAccessor exposed as UserSession.
        return ZalvoLioAccessor(context, sharedPref, api, subscriptionRepository, remoteConfig, flavorConfig, timeFormatter, zalvoLioTermMapper)
    }

    fun provideRemoteConfigProcessor(
        remoteConfig: FeatureConfig,
        tacoHelper: TopicStore
    ): TopStoriesCounter = TopStoriesCounter(tacoHelper) {
        // The config value is read inside the lambda, so nothing is fetched when this provider
        // runs; each time TopStoriesCounter invokes the lambda, it gets the value for
        // "top_stories_articles_count" at that moment.
        remoteConfig.getLong("top_stories_articles_count")
    }

    fun provideZalvoLioTermMapper(): PeriodCalculator = PeriodCalculator()

    fun provideAppDomainProvider(
        flavorConfig: FlavorConfig,
        context: Context
    ): DomainChecker {
        // The default domain is resolved from resources once, when the provider runs, and handed
        // to AppDomainChecker as a fixed string.
        val apiAppDomain = context.getString(AppsResources.apps_default_domain)
        return AppDomainChecker(flavorConfig, apiAppDomain)
    }

    fun provideFontRepository(context: Context): FontProvider {
        return AppFontRepository(context)
    }

    fun provideCleanDbStatsRepository(context: Context): SyncTimestamps {
        return CleanDbStatsStore(context)
    }
}
