/*
 * Builds and holds the app's single instances. Most are lazy properties, made on first read
 * through the module and factory calls and then reused; a few are get() properties that either
 * alias a lazy one or build a new object on every read. The graph is handed to the retained and
 * service child graphs, sets the application's and initializers' fields through the injector
 * calls, and gives WorkManager a worker factory whose workers draw on these properties. Each lazy
 * reads other properties for its arguments, so reading one such as topicAccessor builds its whole
 * chain, and a cycle among them would recurse instead of resolving.
 */
package injection

import android.app.Application
import app.initializers.*
import app.launch.PodcastMigration
import com.solrodor.news.MirrorApp
import com.solrodor.news.initializer.*
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import com.jaltevio.news.data.jobs.ArticleContentWorker
import com.jaltevio.news.data.jobs.CleanDbWorker
import javax.inject.Provider
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import app.analytics2.AnalyticsModule
import app.auth.LoginAccessor
import app.auth3.SsoConfig
import app.cleandb.StartedActivityCounter
import auth.AuthAccountService
import auth.SessionManager2
import app.auth2.AuthErrorMapper
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.loginradius.androidsdk.api.AuthenticationAPI
import auth.module.AuthModule
import app.config.FlavorConfig
import app.di.provideMoshi
import app.di2.ApplicationScopeProvider
import app.di2.BackgroundScopeProvider
import app.di2.MainScopeProvider
import app.di2.NetworkModule
import app.di3.AppConfigProvider
import app.di3.AppProvidersModule
import app.factory.WebContentFactory
import app.factory.WebContentProviderFactory
import app.info.AppInfo
import app.welnelin.WelneLinController
import app.welnelin.WelneLinProvider
import app.res.ids.SubscriptionAccessor
import app.res.ids.SubscriptionInternalAccessor
import com.jaltevio.myaccount.ui.webcontent.PolicyTextProvider
import me.SubscriptionPreferences
import com.squareup.moshi.Moshi
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.k0_2
import okhttp3.OkHttpClient

/**
 * The application's object graph, written by hand in place of Hilt's SingletonComponent: each
 * object is made once, on first use, through the modules and factories.
 */
class AppGraph(val application: Application) : GeneratedComponent, AppStartupComponent,
    AppComponent,
    app.launch.AppLaunchReceiverInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Returns a new builder on every call, each given this graph, so the retained graph it builds
     * reads the shared instances from here instead of making its own.
     */
    override fun retainedComponentBuilder() = RetainedGraph.Builder(this)

    /**
     * Like the retained builder, this returns a fresh builder per call that is backed by this
     * graph's instances.
     */
    override fun serviceComponentBuilder() = ServiceGraph.Builder(this)

    /** No module sets Hilt's flag, so fragments keep the getContext fix. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** `@Named("io")` */
    val ioDispatcher: k0_2 by lazy { BackgroundScopeProvider.provideBackgroundScope() }

    /** `@Named("main")` */
    val mainDispatcher: k0_2 by lazy { MainScopeProvider.provideMainScope() }

    /** `@Named("default")` */
    val defaultDispatcher: k0_2 by lazy { ApplicationScopeProvider.provideApplicationScope() }

    /**
     * Kotlin's default lazy is synchronized, so the config is created once even if threads race on
     * the first read; many factories below take it as an argument.
     */
    override val flavorConfig: FlavorConfig by lazy { AppConfigProvider.createAppConfig(application) }

    val appInfo: AppInfo by lazy { AppProvidersModule.provideAppInfo(application) }

    /**
     * One Moshi instance reaches loginRadiusApi, articleDao, instagramProcessor's API,
     * userPreferences, tweetParser and the text-to-speech converter, so all of them use the same
     * adapters.
     */
    val moshi: Moshi by lazy { provideMoshi() }

    /**
     * One client serves loginRadiusApi, newsApi, instagramProcessor's API and textToSpeechApi; it
     * needs appInfo and flavorConfig, so its first read creates those two as well.
     */
    val okHttpClient: OkHttpClient by lazy {
        NetworkModule.provideOkHttpClient(application, appInfo, flavorConfig)
    }

    // app.di.AppModule.provideActivityLifecycleCallbacks, once that module compiles
    val startedActivityCounter: StartedActivityCounter by lazy { StartedActivityCounter() }

    // background: each worker's factory, keyed by the worker's class name as Hilt keys them
    val workerFactory: HiltWorkerFactory by lazy {
        // Only the map is built here. The Provider and WorkerAssistedFactory lambdas run when
        // WorkManager asks for a worker, so cleanDbJob and its database chain are not created
        // until a CleanDbWorker starts. A class name missing from the map gets no worker from this
        // factory.
        WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
            mapOf(
                ArticleContentWorker::class.java.name to Provider<WorkerAssistedFactory<out ListenableWorker>> {
                    // remoteContentProcessor is a get() property, so each ArticleContentWorker
                    // made here receives a new processor, while defaultDispatcher is the one
                    // shared lazy instance.
                    WorkerAssistedFactory { context, params -> ArticleContentWorker(context, params, remoteContentProcessor, defaultDispatcher) }
                },
                CleanDbWorker::class.java.name to Provider<WorkerAssistedFactory<out ListenableWorker>> {
                    // cleanDbJob, unlike the processor above, is one shared instance that every
                    // CleanDbWorker receives.
                    WorkerAssistedFactory { context, params -> CleanDbWorker(context, params, cleanDbJob) }
                },
            )
        )
    }

    /**
     * Read only by cleanDbJob below.
     */
    val cleanDbStats: app.analytics3.SyncTimestamps by lazy { app.di.AppModule.provideCleanDbStatsRepository(application) }

    /**
     * Reading this pulls in the database helper, articleDao, topicStore, crashLogger,
     * jobScheduler, the activity counter and the caches, so the first CleanDbWorker builds any of
     * them that do not exist yet.
     */
    val cleanDbJob: app.analytics3.ThrowingTask by lazy {
        app.di.AppModule.provideContentRepository(
            databaseHelper, articleDao, topicLocker, topicStore, authorRepository, crashLogger, jobScheduler,
            startedActivityCounter, cleanDbStats, articleProcessingCache,
        )
    }

    /** Sets MirrorApp's injected fields. */
    fun inject(app: InjectingApplication) {
        // Only a MirrorApp receives fields; any other InjectingApplication, such as a test's bare
        // subclass, passes through with nothing set and nothing created.
        if (app is MirrorApp) {
            app.lifecycleCallbacks = startedActivityCounter
            // Reading workerFactory here builds the map-backed factory but none of the workers'
            // dependencies.
            app.workerFactory = workerFactory
        }
    }

    // topics
    val ssoConfig: SsoConfig by lazy { AppProvidersModule.provideLrConfig(application) }

    /**
     * Wraps loginAccessor through the AuthModule call, so reading sessionManager creates the whole
     * login chain: the session, refresh-token and token stores, the login util, both login APIs,
     * ssoConfig and the error mapper.
     */
    val sessionManager: SessionManager2 by lazy { AuthModule.bindLoginAccessor(loginAccessor) }

    // account
    val authenticationApi: AuthenticationAPI by lazy { AuthModule.provideAuthenticationApi(ssoConfig) }

    /**
     * Uses the shared okHttpClient and moshi, so login calls go through the same client
     * configuration as newsApi.
     */
    val loginRadiusApi: LoginRadiusApi by lazy { AuthModule.provideLoginRadiusApi(okHttpClient, moshi) }

    val authErrorMapper: AuthErrorMapper by lazy { AuthModule.provideErrorMapper(application) }

    /**
     * The four objects from AuthModule's application calls are made inline, so no other property
     * holds them directly; authAccountService reaches them only through this accessor.
     */
    val loginAccessor: LoginAccessor by lazy {
        LoginAccessor(
            AuthModule.provideSessionStore(application),
            AuthModule.provideLoginUtil(application),
            AuthModule.provideRefreshTokenStore(application),
            authenticationApi,
            loginRadiusApi,
            ssoConfig,
            authErrorMapper,
            AuthModule.provideTokenCache(application),
        )
    }

    // lists
    val bookmarksDatabase: com.jaltevio.news.data.bookmark.BookmarksDatabase by lazy {
        // Only bookmarksRepository reads this property.
        app.di.BookmarksDatabaseFactory.provideBookmarksDatabase(application)
    }

    val brandConfig: app.config.StyleConfig by lazy { AppProvidersModule.provideBrandConfig(application) }

    val airshipSettings: app.settings.AppSettings by lazy {
        // Built with the io dispatcher and brandConfig; the same instance goes to syncController
        // and to initUrbanAirship.
        com.jaltevio.notifications.AirshipAccessorModule().createAirshipAccessor(ioDispatcher, brandConfig)
    }

    val externalLauncher: intents.ExternalLauncher by lazy { app.inject2.ServiceProvider.provideDefaultService() }
    // account
    val authAccountService: AuthAccountService by lazy {
        // Shares the one loginAccessor, the two login APIs, ssoConfig and the error mapper with
        // sessionManager's chain.
        AuthModule.provideAuthRepository(authenticationApi, loginRadiusApi, ssoConfig, application, loginAccessor, authErrorMapper)
    }

    val accountTypeService: auth.AccountTypeService by lazy {
        // The providers accessor and its cache are made inline here and reach no other property.
        AuthModule.bindSocialProvidersRepository(
            app.auth.SocialProvidersAccessor(ssoConfig, loginRadiusApi, AuthModule.provideProvidersCache())
        )
    }

    /**
     * The type is inferred from the AuthModule call, as it is for webLogin; both read only
     * ssoConfig.
     */
    val nativeLogin by lazy { AuthModule.provideNativeLogin(ssoConfig) }

    val webLogin by lazy { AuthModule.provideWebLogin(ssoConfig) }

    val policyTextProvider: PolicyTextProvider by lazy {
        // A new WebContentFactory is made for this call alone.
        WebContentProviderFactory.provideWebContent(WebContentFactory(), application)
    }

    val cacheStatsReporter: app.list.ListProvider by lazy {
        // Reading this creates every DAO and cache in its argument list, each one the shared
        // instance held by the data properties below.
        app.cachestats.CacheStatsReporter(
            topicStore, onboardingDao, articleDao, contentDao, photoGalleryContentDao, galleryImageDao, authorRepository, articleProcessingCache,
        )
    }

    val subscriptionAccessor: SubscriptionAccessor by lazy {
        // Wraps its own SubscriptionPreferences; subscriptionRepository builds a second one from
        // the same application, so the two properties hold separate preference objects.
        SubscriptionInternalAccessor(SubscriptionPreferences(application))
    }

    // data
    val crashLogger: app.util4.Logger by lazy { app.di2.SettingsProvider.provideSettings() }

    /**
     * The database helper that the DAOs, stores and processors below are built on; reading any of
     * them creates it, and crashLogger, first.
     */
    val databaseHelper: storage.MirrorDatabaseHelper by lazy { app.di4.DataModule.createDatabaseHelper(application, crashLogger) }

    val metricsReporter: app.metrics.MetricsReporter by lazy { app.di4.DataModule.createMetricsPrinter(appInfo) }

    /**
     * topicCache, topicArticlesCache, topicGroupsCache, topicAccessor and the TopicWriter
     * instances all read this same store.
     */
    val topicStore: app.topics.TopicStore by lazy { app.di4.DataModule.createTacoHelper(databaseHelper) }

    /**
     * Besides the helper, it depends on moshi and flavorConfig, so its first read builds those
     * too.
     */
    val articleDao: app.articles.db.ArticleDao by lazy {
        app.di4.DataModule.createArticleDataSource(application, databaseHelper, moshi, flavorConfig)
    }

    val onboardingDao: onboarding.OnboardingDao by lazy { app.di4.DataModule.createOnBoardingHelper(databaseHelper) }

    val authorRepository: app.author.AuthorRepository by lazy { app.di4.DataModule.createHistoryRepository(databaseHelper) }

    /**
     * The same cache instance goes to cleanDbJob, articleSyncProcessor, cacheStatsReporter and
     * every remoteContentProcessor.
     */
    val articleProcessingCache: app.cache.ArticleCache by lazy {
        app.di4.MirrorModule.createMirrorRepository(databaseHelper, metricsReporter)
    }

    val contentDao: app.content2.ContentRepository by lazy { app.content2.ContentRepository(databaseHelper, metricsReporter) }

    val galleryImageDao: app.database.gallery.GalleryImageDao by lazy { app.database.gallery.GalleryImageDao(databaseHelper) }

    /**
     * Takes galleryImageDao, so the gallery content DAO and the image DAO hold one shared
     * instance.
     */
    val photoGalleryContentDao: app.database.gallery.PhotoGalleryContentDao by lazy {
        app.database.gallery.PhotoGalleryContentDao(databaseHelper, galleryImageDao)
    }

    /**
     * Keyed by String. articleRepository and each remoteContentProcessor hold this same cache
     * instance.
     */
    val topicArticlesCache: articles.ArticleCache<String, List<com.jaltevio.domain.model.ArticleUi>> by lazy {
        app.di4.RepositoryModule.createArticleRepository(topicStore, articleDao, metricsReporter)
    }

    /**
     * Keyed by TopicArticleKey and holding content lists; articleRepository and each
     * remoteContentProcessor share it in the same way.
     */
    val articleContentCache: articles.ArticleCache<app.article.TopicArticleKey, List<com.jaltevio.domain.model.Content>> by lazy {
        app.di4.RepositoryModule.createContentRepository(contentDao, metricsReporter)
    }

    val topicCache: articles.ArticleCache<String, com.jaltevio.domain.model.Topic> by lazy {
        app.di4.RepositoryModule.createTopicRepository(topicStore, metricsReporter)
    }

    /**
     * Keyed by Int with an unchecked element type; remoteConfigProcessor's TopicGroupsWriter,
     * topicRepository and topicAccessor all hold this one instance.
     */
    val topicGroupsCache: articles.ArticleCache<Int, List<*>> by lazy {
        app.di4.RepositoryModule.createOnBoardingRepository(onboardingDao, topicStore)
    }

    /**
     * Reading this also builds okHttpClient and appInfo.
     */
    val newsApi: com.jaltevio.news.remote.NewsApi by lazy { app.di.NewsApiFactory.provideNewsApi(okHttpClient, appInfo) }

    val mirrorConfiguration: app.mirror.MirrorConfiguration by lazy { app.mirror.MirrorConfiguration(application) }

    /**
     * topStoriesCounter, userSession and initRemoteConfig all read this one instance.
     */
    val featureConfig: app.config.feature.FeatureConfig by lazy { player.PlayerProvider.createPlayer(application, flavorConfig) }

    override val fontProvider: app.analytics3.FontProvider by lazy { app.di.LocalStoreFactory.provideLocalStore(application) }

    val jobScheduler: app.jobs.JobScheduler2 by lazy { app.di.AppConfigFactory.provideAppConfig(application) }

    val contentMapper: app.content2.ContentMapper by lazy { app.di.AnalyticsFactory.provideAnalytics(flavorConfig) }

    val topStoriesCounter: app.config.processor.TopStoriesCounter by lazy {
        app.di.TopicRepositoryFactory.provideTopicRepository(featureConfig, topicStore)
    }

    /**
     * Three of its four parts are built inline here. TopicGroupsWriter gets the shared
     * topicGroupsCache and topicCache, so it works on the same cache instances that topicAccessor
     * and topicRepository hold.
     */
    val remoteConfigProcessor: app.config.processor.RemoteConfigProcessor by lazy {
        app.config.processor.RemoteConfigProcessor(
            databaseHelper,
            app.di.ContentRepositoryFactory.provideContentRepository(mirrorConfiguration, fontProvider, newsApi),
            app.config.processor.TopicGroupsWriter(databaseHelper, onboardingDao, topicGroupsCache, topicCache),
            app.config.processor.ConfigTopicsProcessor(topicStore, flavorConfig, topStoriesCounter)
        )
    }

    /**
     * Reading this builds remoteConfigProcessor and, through it, the database, config and topic
     * chain; the sync test calls requestConfigCompletable on it to load the config.
     */
    val configRequestManager: app.config3.ConfigRequestManager by lazy {
        app.di.ArticleRepositoryFactory.provideArticleRepository(flavorConfig, newsApi, remoteConfigProcessor, appInfo)
    }

    val articleSyncProcessor: app.article3.ArticleSyncProcessor by lazy {
        app.article3.ArticleSyncProcessor(
            articleDao, contentDao, photoGalleryContentDao, galleryImageDao, contentMapper, jobScheduler,
            articleProcessingCache, flavorConfig
        )
    }

    /**
     * The TopicWriter is made inline for this fetcher. inject(appLaunchReceiver) builds another
     * TopicWriter from the same arguments, so the two are separate objects over shared
     * dependencies.
     */
    val topicFetcher: app.state.TopicFetcher by lazy {
        app.state.TopicFetcher(newsApi, app.state.TopicWriter(databaseHelper, articleDao, topicStore, articleSyncProcessor, crashLogger))
    }

    /**
     * The sync test casts this to TopicRequestManager to build the requests it passes to
     * topicFetcher.
     */
    val topicRepository: app.state.TopicRepository by lazy {
        app.di.ArticleListStoreFactory.provideArticleListStore(
            topicFetcher, jobScheduler, topicArticlesCache, topicGroupsCache, topicCache, appInfo, ioDispatcher
        )
    }

    // media
    val textToSpeechApi: com.jaltevio.texttospeech.data.TextToSpeechApi by lazy {
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended to
        // the resource string.
        retrofit2.Retrofit.Builder().baseUrl(application.getString(com.solrodor.getwestlondon.R.string.tts_base_url) + "/")
            .client(okHttpClient).addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi))
            .build().create(com.jaltevio.texttospeech.data.TextToSpeechApi::class.java)
    }

    /**
     * Gets the resource base URL again, this time without the appended slash, along with the API
     * key resource and the io dispatcher.
     */
    val ttsRepository: repository.TtsRepository by lazy {
        repository.TtsRepository(
            textToSpeechApi, application.getString(com.solrodor.getwestlondon.R.string.tts_base_url),
            application.getString(com.solrodor.getwestlondon.R.string.tts_api_key), ioDispatcher,
        )
    }

    val playbackManager: manager.PlaybackManager by lazy { manager.PlaybackManager(application) }

    val imageUrlProcessor: podcast.data.ImageUrlProcessor by lazy {
        app.providers.DependencyGraph.provideImageUrlProcessor(application)
    }

    val podcastMapper: podcast.data.EpisodeMapper by lazy {
        app.providers.DependencyGraph.providePodcastMapper(
            application, imageUrlProcessor, app.providers.DependencyGraph.provideTimestampFormatter()
        )
    }

    /**
     * topicAccessor and articleRepository are declared further down; lazy reads resolve on first
     * use, so declaration order does not matter as long as no cycle forms.
     */
    val podcastsRepository: app.topic2.TopicArticleRepository by lazy {
        app.providers.DependencyGraph.provideTopicFeed(topicAccessor, articleRepository, podcastMapper)
    }

    val podcastPlayable: app.podcast.ui.EpisodeMapper by lazy { app.providers.DependencyGraph.providePodcastPlayable(podcastMapper) }

    val playerErrorMessageProvider: app.player3.PlayerErrorMessageProvider by lazy {
        app.providers.DependencyGraph.provideCacheStore(application)
    }
    // discover
    val welneLinController: WelneLinController by lazy { WelneLinProvider.createController(application) }

    /**
     * Reads topicAccessor, feedRepository and syncController. syncController also reads
     * topicAccessor, which is created once and reused by both.
     */
    val followRepository: app.follow.TopicRepository by lazy {
        app.feed2.ResponseConverter.create(topicAccessor, feedRepository, syncController)
    }
    // article
    val articleContentPaginator: app.article.layout.ArticleContentPaginator by lazy {
        // textSizeProvider is built from tokenStore, so creating the paginator also creates the
        // credential store.
        ArticleViewModule.createArticleView(application, textSizeProvider)
    }

    /**
     * A get() over the lazy ioDispatcher, so every read returns the same object and never a new
     * one.
     */
    override val ioContext: kotlinx.coroutines.CoroutineDispatcher get() = ioDispatcher

    override val mainContext: kotlinx.coroutines.CoroutineDispatcher get() = mainDispatcher

    val instagramProcessor: app.news.instagram.InstagramProcessor by lazy {
        app.news.instagram.InstagramProcessor(
            app.di.InstagramApiFactory.provideInstagramApi(okHttpClient, moshi), databaseHelper, contentDao, flavorConfig
        )
    }

    // Not shared: one processor holds one job's ids at a time, so each user (each content worker) gets its own.
    val remoteContentProcessor: app.article3.RemoteContentProcessor get() =
        app.article3.RemoteContentProcessor(
            databaseHelper, articleDao, instagramProcessor, photoGalleryContentDao, galleryImageDao, contentDao,
            contentMapper, articleProcessingCache, articleContentCache, topicArticlesCache, crashLogger
        )

    /**
     * The remoteContentProcessor getter runs once here, when this lazy runs. The accessor
     * therefore keeps a single processor of its own, apart from the ones each content worker gets.
     */
    override val articleRepository: app.analytics3.ArticleRepository by lazy {
        app.article.accessor.ArticleAccessor(
            app.di.TopicsServiceFactory.provideTopicsService(
                app.article3.ArticleRequest(newsApi, articleDao, articleSyncProcessor), ioDispatcher, mirrorConfiguration, flavorConfig
            ),
            topicArticlesCache, articleContentCache, articleDao, contentDao, photoGalleryContentDao, instagramProcessor,
            jobScheduler, remoteContentProcessor
        )
    }

    /**
     * articleContentPaginator reads this too, so both share one instance.
     */
    override val textSizeProvider: app.article.ui.ArticleMetrics by lazy {
        AppModule.createTextSizeProvider(application, tokenStore)
    }

    /**
     * The bio request chain is made inline, and authorRepository is passed twice: once inside the
     * request and once directly.
     */
    override val feedRepository: app.analytics3.AuthorRepository by lazy {
        author.AuthorRepositoryImpl(
            author.remote.AuthorBioRequestManager(author.remote.AuthorBioRequest(newsApi, authorRepository), mirrorConfiguration, flavorConfig),
            authorRepository
        )
    }

    /**
     * commentRepository below returns this same instance under a second name.
     */
    override val userPreferences: article.source.ArticleSource by lazy {
        network.CommentsApiProvider.createCommentsRepository(network.CommentsApiProvider.provideCommentsApi(moshi))
    }

    /**
     * An alias that returns the same lazy timestampFormatter, not a copy.
     */
    override val dataProvider: app.time.TimestampFormatter get() = timestampFormatter

    /**
     * The gallery repository passed in is made inline and held by nothing else here.
     */
    override val adsManager: image.PlaceholderProvider by lazy {
        app.photogallery.ProvideGalleryUseCaseFactory.provide(app.photogallery.ProvideGalleryRepositoryFactory.provide())
    }

    val deviceLayout: app.info.DeviceLayout by lazy { AppProvidersModule.provideDeviceInfo(application) }

    /**
     * Alias for the lazy imageRatioResolver, which needs flavorConfig and deviceLayout.
     */
    override val remoteConfig: imaging.ImageRatioResolver get() = imageRatioResolver

    val domainValidator: app.util4.DomainChecker by lazy { app.di.AppModule.provideAppDomainProvider(flavorConfig, application) }

    /**
     * Wraps domainValidator, so reading it also builds that checker and flavorConfig.
     */
    override val domainChecker: app.inject.LinkTouchMovementMethod by lazy { AppModule.createDomainValidator(domainValidator) }

    val tweetParser: app.tweet.TweetParser by lazy { twitter.TwitterMapper(moshi) }

    /**
     * Alias for articleEventTracker, so events sent through either name reach the same tracker.
     */
    override val articleAnalyticsRepository: analytics.contract.ArticleEventTracker get() = articleEventTracker

    // topics
    val configSource: app.analytics3.ConfigSource by lazy { config.access.ConfigAccessor(configRequestManager, mirrorConfiguration) }

    /**
     * Reading this builds topicRepository and the config chain, including newsApi, okHttpClient
     * and the database helper. initShortcuts, inject(appLaunchReceiver), syncController,
     * podcastsRepository and followRepository all use this instance.
     */
    val topicAccessor: app.analytics3.TopicRepository by lazy {
        news.topic.TopicAccessor(topicRepository, topicCache, topicGroupsCache, topicStore, flavorConfig, configSource)
    }

    val commentRepository: article.source.ArticleSource get() = userPreferences

    val bookmarksRepository: app.articles.sync.ArticleSyncService by lazy {
        // Depends on articleRepository and sessionManager, so its first read creates both the
        // article chain and the login chain.
        app.di.BookmarksModule.provideBookmarksRepository(bookmarksDatabase, articleRepository, sessionManager, ioDispatcher)
    }
    val featureGate: app.util4.FeatureGate by lazy { app.di.PlatformModule.provideCrashReporter(application) }

    val elapsedTimeFormatter: app.time.ElapsedTimeFormatter by lazy { app.time.ElapsedTimeFormatter(application) }

    val timestampFormatter: app.time.TimestampFormatter by lazy {
        // The format string is read from resources once, when this lazy runs, and is kept for the
        // life of the instance.
        app.time.SimpleTimestampFormatter(
            elapsedTimeFormatter,
            application.getString(app.resource.ids.StringResources.article_detail_time_format)
        )
    }

    val imageRatioResolver: app.feed.image.ImageRatioResolver by lazy {
        teaser.factory.ImageRatioResolverFactory.create(application, flavorConfig, deviceLayout)
    }

    val subscriptionRepository: subscription.SubscriptionRepository by lazy {
        // This is separate from subscriptionAccessor's preferences object and also takes
        // flavorConfig. userSession and welveRixAccessor read this one, while initSubscription
        // gets subscriptionAccessor.
        app.res.ids.SubscriptionSettings(SubscriptionPreferences(application), flavorConfig)
    }


    // analytics
    val analyticsConfig: analytics.contract.ArticleDetails by lazy { AppProvidersModule.provideAnalyticsConfig(application) }

    val tokenStore: auth.TokenStore by lazy { auth.module.CredentialStoreModule.provideCredentialStore(application) }

    val adIdProvider: ads.AdIdProvider by lazy {
        // run scopes IdentityFactory, so createIdClient and createRandomIdSource are its members;
        // both sources are made inline for this provider.
        app.ads.factory.IdentityFactory.run { createIdentityRepository(createIdClient(), createRandomIdSource(), tokenStore) }
    }

    val chartbeatTracker: app.analytics.ChartbeatTracker by lazy {
        AnalyticsModule.provideChartbeatManager(application, analyticsConfig, flavorConfig)
    }

    val firebaseAnalyticsRepository: analytics.tracking.FirebaseAnalyticsRepository by lazy {
        // Most trackers below are built on this base. It also takes adIdProvider and
        // sessionManager, so the first tracker read pulls in the login chain.
        AnalyticsModule.provideFirebaseAnalyticsRepository(application, analyticsConfig, flavorConfig, adIdProvider, sessionManager)
    }

    val comscoreLifecycleCallbacks: Application.ActivityLifecycleCallbacks by lazy {
        AnalyticsModule.provideActivityLifecycleCallbacks(analyticsConfig)
    }

    val articleEventTracker: analytics.contract.ArticleEventTracker by lazy {
        // Combines the shared base repository with chartbeatTracker; adSlotBinder also receives
        // this instance.
        AnalyticsModule.provideAnalyticsTracker(firebaseAnalyticsRepository, chartbeatTracker, flavorConfig)
    }

    val accountTracker: analytics.contract.AccountTracker by lazy {
        AnalyticsModule.provideAdvertisingTracker(firebaseAnalyticsRepository, chartbeatTracker, adIdProvider)
    }

    /** The bookmarks tracker. */
    val analyticsEventSink: analytics.contract.AnalyticsEventSink by lazy {
        // Built from the same two sources as pageViewTracker and topicTracker.
        AnalyticsModule.provideEventTracker(firebaseAnalyticsRepository, chartbeatTracker)
    }

    val bookmarksTracker: analytics.contract.AnalyticsEventSink get() = analyticsEventSink

    val pageViewTracker: analytics.contract.PageViewTracker by lazy {
        AnalyticsModule.provideScreenTracker(firebaseAnalyticsRepository, chartbeatTracker)
    }

    val topicTracker: analytics.contract.TopicTracker by lazy {
        AnalyticsModule.provideVideoTracker(firebaseAnalyticsRepository, chartbeatTracker)
    }

    /**
     * This tracker and the ones after it take only firebaseAnalyticsRepository, unlike the
     * two-source ones above.
     */
    val sessionTracker: analytics.contract.SessionTracker by lazy { AnalyticsModule.provideSessionTracker(firebaseAnalyticsRepository) }

    val itemCountListener: analytics.contract.ItemCountListener by lazy { AnalyticsModule.provideContentTracker(firebaseAnalyticsRepository) }

    val navigationTracker: analytics.contract.NavigationTracker by lazy { AnalyticsModule.provideNavigationTracker(firebaseAnalyticsRepository) }

    val progressTracker: analytics.contract.ProgressTracker by lazy { AnalyticsModule.provideSearchTracker(firebaseAnalyticsRepository) }

    val viewTracker: analytics.contract.ViewTracker by lazy { AnalyticsModule.provideSubscriptionTracker(firebaseAnalyticsRepository) }

    val shareTracker: analytics.contract.ShareTracker by lazy { AnalyticsModule.provideLoginTracker(firebaseAnalyticsRepository) }

    val sessionEventListener: analytics.contract.SessionEventListener by lazy { AnalyticsModule.provideTopicTracker(firebaseAnalyticsRepository) }

    val videoAnalyticsTracker: analytics.contract.VideoAnalyticsTracker by lazy { AnalyticsModule.provideAdTracker(firebaseAnalyticsRepository) }

    val firebaseEventTracker: analytics.contract.FirebaseEventTracker by lazy {
        AnalyticsModule.provideFirebaseEventTracker(firebaseAnalyticsRepository)
    }

    // topics
    val topicLocker: app.holder.TextHolder by lazy { app.di.AppModule.provideTopicLocker() }

    val syncController: app.settings.SyncController by lazy {
        // Takes airshipSettings and topicAccessor, so its first read builds the settings on the io
        // dispatcher and the whole topic chain.
        com.jaltevio.notifications.NotificationsModule().createNotificationsAccessor(application, airshipSettings, topicAccessor)
    }
    // ads
    val adsConfig: items.Countable by lazy { AppProvidersModule.provideAdsConfig(application) }

    val adLoader: ads.AdLoader by lazy { app.ads.factory.AdsFactory.createAdsProvider(application, adsConfig) }

    val melsadexLimiter: melsadex.MelsadexLimiter by lazy { MelsadexModule.melsadexLimiter() }

    val adSlotBinder: app.ads2.AdSlotBinder by lazy {
        // The consent preferences are made inline; articleEventTracker and melsadexLimiter are the
        // shared instances.
        ConsentModule.provideConsentManager(
            adsConfig, articleEventTracker, melsadexLimiter, ConsentModule.providePreferences(application)
        )
    }

    val taboolaUnitProvider: app.taboola.TaboolaUnitProvider by lazy { injection.AppModule.createFlavorSettings(application, flavorConfig) }

    // main
    val userSession: app.analytics3.UserSession by lazy {
        // The SharedPreferences, the DateTimeHelper and the term mapper are made inline for this
        // call alone; newsApi, subscriptionRepository and featureConfig are shared.
        app.di.AppModule.provideAccountRepository(
            application, app.di.AppModule.provideSharedPreferences(application), newsApi, subscriptionRepository, featureConfig,
            flavorConfig, app.time.DateTimeHelper(application, elapsedTimeFormatter),
            app.di.AppModule.provideZalvoLioTermMapper(),
        )
    }

    val welveRixAccessor: app.analytics3.ResultLoader by lazy {
        // The WelveRixProcessor is made inline and reads remoteContentProcessor once at that
        // moment. It therefore keeps a processor distinct from articleRepository's and from the
        // workers'.
        app.welverix.WelveRixAccessor(
            articleDao, newsApi,
            app.welverix.WelveRixProcessor(databaseHelper, articleDao, topicStore, articleSyncProcessor, remoteContentProcessor, crashLogger),
            app.di.AppModule.provideAppPreferences(application), syncController, subscriptionRepository, flavorConfig,
        )
    }

    // start: each initializer's fields, through the first commit's injectors
    override fun initUserId(initializer: UserIdInitializer) {
        // Each init method sets fields through the injector calls in the order written. Every call
        // reads lazy properties, so the first initializer to run creates them on the calling
        // thread.
        UserIdInitializerInjector.injectLoginRepository(initializer, sessionManager)
        UserIdInitializerInjector.injectIoContext(initializer, ioDispatcher)
        UserIdInitializerInjector.injectAuthAnalyticsRepository(initializer, accountTracker)
    }

    override fun initFacebook(initializer: FacebookInitializer) =
        FacebookInitializerInjector.injectFlavorConfig(initializer, flavorConfig)

    override fun initMigrations(initializer: MigrationsInitializer) {
        // A new PodcastMigration is built on each call, and reading articleRepository here pulls
        // in the news and article chain.
        MigrationsInitializerInjector.injectMigrationPodcasts(initializer, PodcastMigration(application, articleRepository, flavorConfig))
        MigrationsInitializerInjector.injectIoContext(initializer, ioDispatcher)
    }

    override fun initShortcuts(initializer: ShortcutsInitializer) {
        ShortcutsInitializerInjector.injectIoContext(initializer, ioDispatcher)
        ShortcutsInitializerInjector.injectFontRepository(initializer, fontProvider)
        ShortcutsInitializerInjector.injectTopicRepository(initializer, topicAccessor)
    }

    override fun initPodcast(initializer: PodcastInitializer) =
        PodcastInitializerInjector.injectFlavorConfig(initializer, flavorConfig)

    override fun initRemoteConfig(initializer: RemoteConfigInitializer) {
        RemoteConfigInitializerInjector.injectFeatureConfig(initializer, featureConfig)
        RemoteConfigInitializerInjector.injectIoContext(initializer, ioDispatcher)
        // topStoriesCounter reads featureConfig and topicStore, which are shared with the rest of
        // the graph.
        RemoteConfigInitializerInjector.injectTopStoriesArticlesCountUpdater(initializer, topStoriesCounter)
    }

    override fun initAdIdHelper(initializer: AdIdHelperInitializer) {
        AdIdHelperInitializerInjector.injectAdIdHelper(initializer, adIdProvider)
        AdIdHelperInitializerInjector.injectIoContext(initializer, ioDispatcher)
    }

    override fun initUrbanAirship(initializer: UrbanAirshipInitializer) =
        UrbanAirshipInitializerInjector.injectAirshipRepository(initializer, airshipSettings)

    override fun initSubscription(initializer: SubscriptionInitializer) {
        SubscriptionInitializerInjector.injectIoContext(initializer, ioDispatcher)
        // This initializer gets subscriptionAccessor, not subscriptionRepository.
        SubscriptionInitializerInjector.injectSubscriptionRepository(initializer, subscriptionAccessor)
        SubscriptionInitializerInjector.injectFlavorConfig(initializer, flavorConfig)
    }

    // start: the launch receiver's fields, through the first commit's setters
    override fun inject(appLaunchReceiver: com.jaltevio.news.data.util.AppLaunchReceiver) {
        // The setters run in this order; each one reads a lazy property, so the first call can
        // create the article and topic chains.
        app.launch.AppLaunchReceiverSetters.setTracker(appLaunchReceiver, articleRepository)
        app.launch.AppLaunchReceiverSetters.setScope(appLaunchReceiver, ioDispatcher)
        // A new TopicWriter is built on every call, separate from topicFetcher's, though its five
        // arguments are the shared instances.
        app.launch.AppLaunchReceiverSetters.setRepository(appLaunchReceiver, app.state.TopicWriter(databaseHelper, articleDao, topicStore, articleSyncProcessor, crashLogger))
        app.launch.AppLaunchReceiverSetters.setConfig(appLaunchReceiver, topicAccessor)
        app.launch.AppLaunchReceiverSetters.setDispatcher(appLaunchReceiver, topicStore)
    }
}
