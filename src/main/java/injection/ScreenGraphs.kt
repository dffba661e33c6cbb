/*
 * Builds every Hilt component below the application by hand. RetainedGraph hands out
 * ActivityGraph, which hands out FragmentGraph and ViewGraph; ServiceGraph and ViewModelGraph come
 * from their own builders, and all of them reach the shared AppGraph. Injection methods copy
 * app-wide objects from AppGraph into screen fields and build executors, features and navigators
 * afresh on each call. View models come from one string-keyed provider map. Activity and fragment
 * entry points both hand Hilt a factory from ViewModelGraph.factoryFactory, so Hilt sees the same
 * keys at both levels.
 */
package injection

import android.app.Activity
import app.factory.NavigatorFactory as ConsentNavigatorFactory
import app.navigation2.LinkDispatcherFactory
import app.navigation2.NavigatorFactory
import app.providers.FlavorModule
import app.bookmarks.BookmarksExecutor
import app.bookmarks.BookmarksFeature
import app.bookmarks.BookmarksFragmentFields
import app.article4.ArticleDetailExecutor
import android.app.Service
import android.view.View
import app.auth.SsoLogin
import androidx.fragment.app.Fragment
import app.fragment.FragmentFields as MiniPlayerFields
import app.fragment.FragmentInjector as MiniPlayerInjector
import app.fragment.PodcastMiniPlayerFragment
import app.podcast.ui.PodcastListStoreProvider
import app.podcast.ui.PodcastsListExecutor
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.internal.LazyClassKeyMap
import dagger.hilt.internal.GeneratedComponent
import com.jaltevio.myaccount.ui.webcontent.WebContentExecutor
import com.jaltevio.myaccount.ui.webcontent.WebContentViewModel
import javax.inject.Provider
import app.articlelist.ArticleListViewModel
import app.author.holder.ArticleListInteractor
import app.articlelist.FollowedTagsViewModelKeyProvider
import com.jaltevio.discover.ui.discover.DiscoverFragment
import com.jaltevio.discover.ui.discover.DiscoverFragment_GeneratedInjector
import com.jaltevio.tutorial.ui.TutorialPagerFragment
import app.topic.FragmentInjector as TopicFragmentInjector
import app.topic.FragmentInjectors as TopicFragmentFields
import app.topic.TopicExecutor
import app.topic.TopicFragment
import app.topic.TopicViewModel
import app.topic.TopicViewModelAssistedFactory
import subscription.SubscriptionRepository
import com.jaltevio.tutorial.ui.TutorialPagerFragmentFieldSetter
import com.jaltevio.tutorial.ui.TutorialPagerFragment_GeneratedInjector

/*
 * The components below the application's, written by hand in place of Hilt's generated ones. Each
 * implements the injector interfaces of the classes it serves; view models are made by
 * [ViewModelGraph.viewModels], keyed by the first commit's *ViewModelKey names.
 */

class RetainedGraph(val app: AppGraph) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * One lifecycle per retained graph, created with it. Hilt reaches it through the
     * retained-lifecycle entry point and fires its cleared callbacks when the retained scope ends.
     */
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder() = object : ActivityComponentBuilder {
        // This field is lateinit, so build() must follow activity(...); otherwise reading it
        // throws UninitializedPropertyAccessException. apply returns the builder itself, so Hilt
        // can chain activity(...).build().
        private lateinit var activity: Activity
        override fun activity(activity: Activity) = apply { this.activity = activity }
        // Each build makes a new ActivityGraph around the given activity, so nothing from a
        // previous activity instance carries over; only AppGraph is shared.
        override fun build(): ActivityComponent = ActivityGraph(app, activity)
    }

    /**
     * Hilt's retained component manager uses this builder. It is given the AppGraph once and
     * yields a new RetainedGraph on every build.
     */
    class Builder(private val app: AppGraph) : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        /**
         * Every build returns a new RetainedGraph with its own lifecycle; two retained scopes
         * share only the AppGraph.
         */
        override fun build(): ActivityRetainedComponent = RetainedGraph(app)
    }
}

/**
 * Activity-level component: it injects activities directly and hands out fragment and view
 * builders plus the view-model factory. It keeps the activity, so fragment-level code can build
 * objects that need the host activity.
 */
class ActivityGraph(val app: AppGraph, val activity: Activity) : ActivityComponent, GeneratedComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    // lists
    com.jaltevio.notifications.UAirshipDeepLinkActivityInjector,
    // main
    com.jaltevio.main.ui.main.MainActivity_GeneratedInjector {

    // main
    override fun injectMainActivity(mainActivity: com.jaltevio.main.ui.main.MainActivity) {
        // The link dispatcher is built per injection from app-wide services, so each MainActivity
        // instance gets its own dispatcher.
        mainActivity.linkDispatcherDelegate = LinkDispatcherFactory.createLinkDispatcher(
            app.externalLauncher, app.sessionTracker, app.domainValidator, app.subscriptionRepository,
        )
        mainActivity.podcastMediaController = FlavorModule().createFlavorConfig(app.flavorConfig, mainActivity)
        mainActivity.loginHelper = app.authAccountService
        // The consent navigator is built from this activity instance, so a recreated activity gets
        // a new navigator while the other fields point at app-wide objects.
        mainActivity.umpNavigatable = ConsentNavigatorFactory.createNavigator(mainActivity)
        mainActivity.reachAppUpdateManager = NavigatorFactory.createNavigator(mainActivity)
        mainActivity.loginRepository = app.sessionManager
        mainActivity.ioContext = app.ioDispatcher
        // analytics
        mainActivity.lifecycleAnalytics = app.comscoreLifecycleCallbacks
    }

    /**
     * Each fragment gets its own FragmentGraph, which reaches the app through this ActivityGraph.
     * Any lazy state inside it, such as the login service, lives as long as that one fragment
     * graph.
     */
    override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
        private lateinit var fragment: Fragment
        override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
        // this@ActivityGraph is required because a plain this inside the object expression would
        // be the builder, not the activity graph.
        override fun build(): FragmentComponent = FragmentGraph(this@ActivityGraph, fragment)
    }

    /**
     * Views attached straight to the activity get a ViewGraph that holds only the app and the
     * view. Like the other builders, build() must follow view(...) because the field is lateinit.
     */
    override fun viewComponentBuilder() = object : ViewComponentBuilder {
        private lateinit var view: View
        override fun view(view: View) = apply { this.view = view }
        override fun build(): ViewComponent = ViewGraph(app, view)
    }

    /**
     * Activities and fragments both call the same function, so Hilt sees the same view-model keys
     * at both levels. A new factory object is made on every call.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        ViewModelGraph.factoryFactory(app)

    // lists
    override fun injectActivity(activity: com.jaltevio.notifications.UAirshipDeepLinkActivity) {
        // The deep-link activity receives both the flavor and brand config. Its navigatable slot
        // takes the external launcher, the same AppGraph property MainActivity's link dispatcher
        // is built from.
        com.jaltevio.notifications.DeepLinkActivityFieldSetter.setFlavorConfigurable(activity, app.flavorConfig)
        com.jaltevio.notifications.DeepLinkActivityFieldSetter.setAirshipFlavorConfigurable(activity, app.brandConfig)
        com.jaltevio.notifications.DeepLinkActivityFieldSetter.setAirshipRepository(activity, app.airshipSettings)
        com.jaltevio.notifications.DeepLinkActivityFieldSetter.setLinkDispatcherNavigatable(activity, app.externalLauncher)
        com.jaltevio.notifications.DeepLinkActivityFieldSetter.setArticleAnalyticsRepository(activity, app.articleEventTracker)
    }
}

/**
 * Fragment-level component, one per fragment. It keeps the ActivityGraph for pieces that need the
 * host activity and forwards app to it for everything else.
 */
class FragmentGraph(val activityGraph: ActivityGraph, val fragment: Fragment) : FragmentComponent,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.FragmentEntryPoint,
    // topics
    TutorialPagerFragment_GeneratedInjector,
    // media
    MiniPlayerInjector,
    app.podcast.ui.PodcastsListFragment_GeneratedInjector,
    com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerFragmentInjector,
    // discover
    DiscoverFragment_GeneratedInjector,
    com.jaltevio.topic.ui.single.SingleTopicFragment_GeneratedInjector,
    com.jaltevio.subscription.ui.SubscriptionDialogFragmentInjector,
    app.articlelist.FollowedTagsInjector,
    // account
    com.jaltevio.auth.ui.accountcreated.AccountCreatedFragmentInjector,
    com.jaltevio.auth.ui.deleteaccount.DeleteAccountDialogFragmentInjector,
    com.jaltevio.auth.ui.forgotpassword.ForgotPasswordFragmentInjector,
    com.jaltevio.auth.ui.forgotpassword.ForgotPasswordErrorFragmentInjector,
    com.jaltevio.auth.ui.forgotpassword.ForgotPasswordSuccessFragmentInjector,
    com.jaltevio.auth.ui.updatepassword.UpdatePasswordFragmentInjector,
    com.jaltevio.auth.ui.updatepassword.UpdatePasswordSuccessFragmentInjector,
    com.jaltevio.auth.ui.username.UsernameDialogFragmentInjector,
    com.jaltevio.auth.ui.loginemail.LoginEmailFragmentInjector,
    com.jaltevio.auth.ui.loginregister.LoginOrRegisterFragmentInjector,
    com.jaltevio.myaccount.ui.myaccount.MyAccountFragmentInjector,
    com.jaltevio.auth.ui.registeremail.RegisterEmailFragmentInjector,
    com.jaltevio.myaccount.ui.profile.ProfileFragmentInjector,
    com.jaltevio.myaccount.ui.feedback.FeedbackFragmentInjector,
    com.jaltevio.auth.ui.logindialog.LoginDialogFragmentInjector,
    com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthFragmentInjector,
    com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragmentInjector,
    // topics
    TopicFragmentInjector,
    com.jaltevio.topic.ui.pager.TopicsPagerFragmentInjector,
    // lists
    app.bookmarks.BookmarksFragmentInjector,
    com.jaltevio.discover.ui.norvador.authors.FollowedAuthorsInjector,
    // video
    com.jaltevio.video.jwplayer.JwPlayerFragment_GeneratedInjector,
    com.jaltevio.video.youtube.YoutubeFragment_GeneratedInjector,
    // digest
    com.jaltevio.welverix.ui.WelveRixFragmentInjector,
    // article
    com.jaltevio.article.ui.wrapper.ArticleWrapperFragment_GeneratedInjector,
    com.jaltevio.article.ui.detail.ArticleDetailFragment_GeneratedInjector,
    com.jaltevio.article.ui.comments.VfCommentsFragment_GeneratedInjector,
    app.ui.ReceiverListener,
    com.jaltevio.article.puzzle.PuzzleArticleFragment_GeneratedInjector,
    GeneratedComponent {

    // This is a getter, not a stored field, so every use reads through activityGraph to that
    // graph's AppGraph.
    val app: AppGraph get() = activityGraph.app

    // lists
    override fun injectBookmarksFragment(bookmarksFragment: app.bookmarks.BookmarksFragment) {
        // A new executor is built on every injection and handed only to this fragment's feature,
        // so each bookmarks fragment owns its own executor and feature.
        val executor = BookmarksExecutor(
            app.deviceLayout, app.bookmarksRepository, app.sessionManager, app.bookmarksTracker, app.featureConfig,
            app.topicAccessor, app.subscriptionRepository, app.mainDispatcher, app.ioDispatcher,
        )
        // The feature pairs a new MVIKotlin DefaultStoreFactory with that executor. The fragment
        // receives the finished feature, never the executor alone.
        BookmarksFragmentFields.injectBookmarksFeature(
            bookmarksFragment, BookmarksFeature(com.arkivanov.mvikotlin.main.store.DefaultStoreFactory(), executor),
        )
        BookmarksFragmentFields.injectRemoteConfig(bookmarksFragment, app.featureConfig)
        BookmarksFragmentFields.injectFlavorConfig(bookmarksFragment, app.flavorConfig)
        BookmarksFragmentFields.injectImageRatioResolver(bookmarksFragment, app.imageRatioResolver)
        BookmarksFragmentFields.injectTimeFormatter(bookmarksFragment, app.timestampFormatter)
        BookmarksFragmentFields.injectLoginRepository(bookmarksFragment, app.sessionManager)
        BookmarksFragmentFields.injectSubscriptionRepository(bookmarksFragment, app.subscriptionRepository)
    }

    override fun injectFollowedAuthorsFragment(fragment: com.jaltevio.discover.ui.norvador.authors.FollowedAuthorsFragment) {
        // Followed-authors and followed-tags fragments are injected the same way: both go through
        // norvador.ModelBinder with only the device layout.
        norvador.ModelBinder.bind(fragment, app.deviceLayout)
    }

    // media
    override fun inject(uiPlayerFragment: PodcastMiniPlayerFragment) {
        MiniPlayerFields.setDelegate(uiPlayerFragment, app.flavorConfig)
        MiniPlayerFields.setContextHelper(uiPlayerFragment, app.imageUrlProcessor)
    }

    override fun injectPodcastsListFragment(podcastsListFragment: app.podcast.ui.PodcastsListFragment) {
        podcastsListFragment.flavorConfig = app.flavorConfig
    }

    override fun injectFragment(podcastPlayerFragment: com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerFragment) {
        com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerFieldSetter.setFlavorConfig(podcastPlayerFragment, app.flavorConfig)
        com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerFieldSetter.setScope(podcastPlayerFragment, app.ioDispatcher)
    }

    // Views inside a fragment get a ViewGraph built like the activity-level ones. The fragment
    // itself is not passed on, so such views cannot reach fragment-level objects through it.
    override fun viewWithFragmentComponentBuilder() =
        object : dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
            private lateinit var view: View
            override fun view(view: View) = apply { this.view = view }
            // This uses the FragmentGraph's app getter, so the view graph holds the AppGraph
            // directly, not the fragment or activity graph.
            override fun build() = ViewGraph(app, view)
        }

    // This delegates to the same factory function as the activity level, so a fragment-scoped
    // lookup finds the same view models as an activity-scoped one.
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        ViewModelGraph.factoryFactory(app)

    // account: these screens have no injected fields; their view models come from ViewModelGraph
    override fun injectAccountCreatedFragment(accountCreatedFragment: com.jaltevio.auth.ui.accountcreated.AccountCreatedFragment) {}
    // EXPOSED_PARAMETER_TYPE is suppressed because the fragment type in this parameter is less
    // visible than the public override that names it.
    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun injectDeleteAccountDialogFragment(deleteAccountDialogFragment: com.jaltevio.auth.ui.deleteaccount.DeleteAccountDialogFragment) {}
    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun injectForgotPasswordFragment(forgotPasswordFragment: com.jaltevio.auth.ui.forgotpassword.ForgotPasswordFragment) {}
    override fun injectForgotPasswordErrorFragment(forgotPasswordErrorFragment: com.jaltevio.auth.ui.forgotpassword.ForgotPasswordErrorFragment) {}
    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun injectForgotPasswordSuccessFragment(forgotPasswordSuccessFragment: com.jaltevio.auth.ui.forgotpassword.ForgotPasswordSuccessFragment) {}
    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun injectUpdatePasswordFragment(updatePasswordFragment: com.jaltevio.auth.ui.updatepassword.UpdatePasswordFragment) {}
    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun injectUpdatePasswordSuccessFragment(updatePasswordSuccessFragment: com.jaltevio.auth.ui.updatepassword.UpdatePasswordSuccessFragment) {}
    override fun injectUsernameDialogFragment(usernameDialogFragment: com.jaltevio.auth.ui.username.UsernameDialogFragment) {}

    override fun injectLoginEmailFragment(loginEmailFragment: com.jaltevio.auth.ui.loginemail.LoginEmailFragment) {
        // All login screens injected by this graph share the one lazily built loginService. A
        // fragment that never reaches this line never builds SsoLogin.
        loginEmailFragment.loginActivityRepository = loginService
    }

    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun injectLoginOrRegisterFragment(loginOrRegisterFragment: com.jaltevio.auth.ui.loginregister.LoginOrRegisterFragment) {
        loginOrRegisterFragment.loginActivityRepository = loginService
    }

    override fun injectLoginDialogFragment(loginDialogFragment: com.jaltevio.auth.ui.logindialog.LoginDialogFragment) {
        // This is the same lazily built service, written through the dialog's field setter instead
        // of a direct assignment.
        com.jaltevio.auth.ui.logindialog.LoginDialogFragmentFieldSetter.setField(loginDialogFragment, loginService)
    }

    override fun injectDbHealthFragment(dbHealthFragment: com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthFragment) {}

    override fun injectDeveloperOptionsFragment(developerOptionsFragment: com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragment) {
        developerOptionsFragment.linkDispatcherNavigatable = app.externalLauncher
    }

    override fun injectRemoteConfigFragment(remoteConfigFragment: com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigFragment) {
        remoteConfigFragment.remoteConfigPrefs = player.PlayerProvider.createBasicPlayer(app.application)
    }

    override fun injectRegisterEmailFragment(registerEmailFragment: com.jaltevio.auth.ui.registeremail.RegisterEmailFragment) {}

    override fun injectProfileFragment(profileFragment: com.jaltevio.myaccount.ui.profile.ProfileFragment) {}

    override fun injectFeedbackFragment(feedbackFragment: com.jaltevio.myaccount.ui.feedback.FeedbackFragment) {}

    override fun injectMyAccountFragment(myAccountFragment: com.jaltevio.myaccount.ui.myaccount.MyAccountFragment) {
        // The consent navigator needs the host activity, so it is taken from activityGraph rather
        // than from the fragment. Each injection makes a new navigator.
        myAccountFragment.umpNavigation = ConsentNavigatorFactory.createNavigator(activityGraph.activity)
    }

    /** Social sign-in starts from the activity, so the service is made with it. */
    private val loginService: auth.LoginService by lazy {
        // Built on the first read, then reused for every later read in this FragmentGraph. The
        // default lazy mode is synchronized, so reads from two threads still build it only once.
        auth.module.LoginActivityModule.bindLoginActivityAccessor(
            SsoLogin(app.nativeLogin, app.webLogin, activityGraph.activity, app.authErrorMapper, app.ssoConfig)
        )
    }

    // topics
    override fun injectTutorialPagerFragment(tutorialPagerFragment: TutorialPagerFragment) {
        TutorialPagerFragmentFieldSetter.setSessionManager(tutorialPagerFragment, app.sessionManager)
    }

    override fun injectFragment(topicFragment: TopicFragment) {
        TopicFragmentFields.injectRemoteConfig(topicFragment, app.featureConfig)
        TopicFragmentFields.injectSubscriptionRepository(topicFragment, app.subscriptionRepository)
        // The fragment gets a factory rather than a view model, because each TopicViewModel needs
        // a topic key and flags that are known only at runtime.
        TopicFragmentFields.injectTopicViewModelFactory(topicFragment, topicViewModelFactory)
        TopicFragmentFields.injectNetworkChecker(topicFragment, app.featureGate)
        TopicFragmentFields.injectTimeFormatter(topicFragment, app.timestampFormatter)
        TopicFragmentFields.injectImageRatioResolver(topicFragment, app.imageRatioResolver)
        TopicFragmentFields.injectFlavorConfig(topicFragment, app.flavorConfig)
        TopicFragmentFields.injectLoginRepository(topicFragment, app.sessionManager)
    }

    override fun injectTopicsPagerFragment(topicsPagerFragment: com.jaltevio.topic.ui.pager.TopicsPagerFragment) {
        com.jaltevio.topic.ui.pager.TopicsPagerFragmentMembers.injectFeatureGate(topicsPagerFragment, app.featureGate)
    }

    // This is a plain property, so it is created with the graph, before any inject call can run.
    // app is read only inside create, so it resolves through activityGraph each time a view model
    // is made.
    private val topicViewModelFactory = object : TopicViewModelAssistedFactory {
        // Each call builds a new TopicExecutor and TopicViewModel. The subscription accessor comes
        // from the caller, not from app. For example, create("news", true, false, repo) gives a
        // view model for key "news", marked first, with no subscription required, using repo.
        override fun create(topicKey: String, isFirstTopic: Boolean, isSubscriptionRequired: Boolean, subscriptionAccessor: SubscriptionRepository) =
            TopicViewModel(
                TopicExecutor(
                    app.topicAccessor, app.articleRepository, app.commentRepository, app.sessionManager, app.bookmarksRepository,
                    app.bookmarksTracker, app.adLoader, app.featureGate, app.flavorConfig, app.deviceLayout, app.featureConfig,
                    app.topicTracker, app.mainDispatcher, app.ioDispatcher,
                ),
                topicKey, isFirstTopic, isSubscriptionRequired, subscriptionAccessor,
            )
    }

    // discover
    override fun injectDiscoverFragment(discoverFragment: DiscoverFragment) {}

    // video: these screens have no injected fields; their view models come from ViewModelGraph
    override fun injectJwPlayerFragment(jwPlayerFragment: com.jaltevio.video.jwplayer.JwPlayerFragment) {}
    override fun injectYoutubeFragment(youtubeFragment: com.jaltevio.video.youtube.YoutubeFragment) {}
    // digest
    override fun injectFragment(welveRixFragment: com.jaltevio.welverix.ui.WelveRixFragment) {
        com.jaltevio.welverix.ui.WelveRixFragmentFieldSetter.setLoginRepository(welveRixFragment, app.sessionManager)
        com.jaltevio.welverix.ui.WelveRixFragmentFieldSetter.setFlavorConfig(welveRixFragment, app.flavorConfig)
        com.jaltevio.welverix.ui.WelveRixFragmentFieldSetter.setTimeFormatter(welveRixFragment, app.timestampFormatter)
        com.jaltevio.welverix.ui.WelveRixFragmentFieldSetter.setRemoteConfig(welveRixFragment, app.featureConfig)
        com.jaltevio.welverix.ui.WelveRixFragmentFieldSetter.setImageRatioResolver(welveRixFragment, app.imageRatioResolver)
        com.jaltevio.welverix.ui.WelveRixFragmentFieldSetter.setSubscriptionRepository(welveRixFragment, app.subscriptionRepository)
        com.jaltevio.welverix.ui.WelveRixFragmentFieldSetter.setWelveRixRepository(welveRixFragment, app.welveRixAccessor)
    }

    // discover
    override fun injectSingleTopicFragment(singleTopicFragment: com.jaltevio.topic.ui.single.SingleTopicFragment) {
        com.jaltevio.topic.ui.single.SingleTopicFragmentFieldSetters.setTopicRepository(singleTopicFragment, app.topicAccessor)
        com.jaltevio.topic.ui.single.SingleTopicFragmentFieldSetters.setWelneLinManager(singleTopicFragment, app.welneLinController)
        com.jaltevio.topic.ui.single.SingleTopicFragmentFieldSetters.setDispatcher(singleTopicFragment, app.mainDispatcher)
    }

    override fun injectSubscriptionDialogFragment(subscriptionDialogFragment: com.jaltevio.subscription.ui.SubscriptionDialogFragment) {
        com.jaltevio.subscription.ui.SubscriptionDialogFragmentMembers.injectShareTracker(subscriptionDialogFragment, app.shareTracker)
        com.jaltevio.subscription.ui.SubscriptionDialogFragmentMembers.injectFlavorConfig(subscriptionDialogFragment, app.flavorConfig)
        com.jaltevio.subscription.ui.SubscriptionDialogFragmentMembers.injectFeatureConfig(subscriptionDialogFragment, app.featureConfig)
    }

    override fun injectFragment(unsafeCasted: com.jaltevio.discover.ui.norvador.tags.FollowedTagsFragment) {
        norvador.ModelBinder.bind(unsafeCasted, app.deviceLayout)
    }

    // article
    override fun injectArticleWrapperFragment(articleWrapperFragment: com.jaltevio.article.ui.wrapper.ArticleWrapperFragment) {
        articleWrapperFragment.linkDispatcherNavigatable = app.externalLauncher
        articleWrapperFragment.userPrefManager = app.tokenStore
        // Every article screen's networkChecker slot takes app.featureGate, the same property
        // given to the topic, pager and wrapper screens.
        articleWrapperFragment.networkChecker = app.featureGate
        articleWrapperFragment.flavorConfig = app.flavorConfig
        articleWrapperFragment.dispatcher = app.ioDispatcher
    }

    override fun injectVfCommentsFragment(vfCommentsFragment: com.jaltevio.article.ui.comments.VfCommentsFragment) {
        vfCommentsFragment.loginRepository = app.sessionManager
        vfCommentsFragment.networkChecker = app.featureGate
        vfCommentsFragment.articleAnalyticsRepository = app.articleEventTracker
        vfCommentsFragment.flavorConfig = app.flavorConfig
        vfCommentsFragment.linkDispatcherNavigatable = app.externalLauncher
    }

    override fun injectPuzzleArticleFragment(puzzleArticleFragment: com.jaltevio.article.puzzle.PuzzleArticleFragment) {
        puzzleArticleFragment.networkChecker = app.featureGate
        puzzleArticleFragment.articleAnalyticsRepository = app.articleEventTracker
    }

    // This is a receiver callback rather than an inject method. The dialog's fields are assigned
    // only when onReceiverReady is called with it, and they use the same app properties as the
    // article screens.
    override fun onReceiverReady(fragment: app.ui.AuthorsListDialog) {
        fragment.config = app.flavorConfig
        fragment.topicRepository = app.topicAccessor
        fragment.authorRepository = app.feedRepository
        fragment.analyticsRepository = app.articleEventTracker
        fragment.loginRepository = app.sessionManager
        fragment.ioContext = app.ioDispatcher
    }

    // The paywall slot takes app.userSession, the property ArticleDetailViewModel's executor also
    // receives, so the screen and its view model read the same source.
    override fun injectArticleDetailFragment(articleDetailFragment: com.jaltevio.article.ui.detail.ArticleDetailFragment) {
        articleDetailFragment.flavorConfig = app.flavorConfig
        articleDetailFragment.paginator = app.articleContentPaginator
        articleDetailFragment.subscriptionRepository = app.subscriptionRepository
        articleDetailFragment.networkChecker = app.featureGate
        articleDetailFragment.paywallRepository = app.userSession
        articleDetailFragment.adSlotBinder = app.adSlotBinder
        articleDetailFragment.twitterMapper = app.tweetParser
    }
}

/**
 * Component for both plain and fragment-hosted views. It implements no injector interfaces, so it
 * injects no fields and only carries the app and view references.
 */
class ViewGraph(val app: AppGraph, val view: View) : ViewComponent, GeneratedComponent,
    dagger.hilt.android.components.ViewWithFragmentComponent

/**
 * Service-level component, built once per service by its Builder. It injects only the podcasts
 * service.
 */
class ServiceGraph(val app: AppGraph, val service: Service) : ServiceComponent, GeneratedComponent,
    // media
    com.jaltevio.podcast.service.PodcastsServiceInjector {

    // media
    override fun injectService(podcastsService: com.jaltevio.podcast.service.PodcastsService) {
        // Six fields are set through the service's setter object. The service gets two
        // dispatchers: main for its scope and I/O for its background scope.
        com.jaltevio.podcast.service.PodcastsServiceFieldSetter.setFlavorConfig(podcastsService, app.flavorConfig)
        com.jaltevio.podcast.service.PodcastsServiceFieldSetter.setScope(podcastsService, app.mainDispatcher)
        com.jaltevio.podcast.service.PodcastsServiceFieldSetter.setBackgroundScope(podcastsService, app.ioDispatcher)
        com.jaltevio.podcast.service.PodcastsServiceFieldSetter.setEpisodeMapper(podcastsService, app.podcastMapper)
        com.jaltevio.podcast.service.PodcastsServiceFieldSetter.setProgressTracker(podcastsService, app.progressTracker)
        com.jaltevio.podcast.service.PodcastsServiceFieldSetter.setTopicArticleRepository(podcastsService, app.podcastsRepository)
    }

    /**
     * The builder is given the AppGraph once. build() must follow service(...), since it reads the
     * lateinit field.
     */
    class Builder(private val app: AppGraph) : ServiceComponentBuilder {
        private lateinit var service: Service
        override fun service(service: Service) = apply { this.service = service }
        override fun build(): ServiceComponent = ServiceGraph(app, service)
    }
}

/**
 * Hilt builds one of these per view-model creation through Builder, passing that view model's
 * SavedStateHandle. Every provider that takes handle therefore receives the state of that single
 * request.
 */
class ViewModelGraph(val app: AppGraph, val handle: SavedStateHandle) : ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /** Each Hilt view model by its key: the view model's class name. */
    private val viewModels: Map<String, Provider<ViewModel>> = mapOf(
        // main
        MAIN to Provider {
            // Each Provider is an uncalled lambda, so building the map constructs no view model or
            // executor. Only when Hilt calls get() for this key does it build MainViewModel with
            // its executor and the handle.
            com.jaltevio.main.ui.main.MainViewModel(
                com.jaltevio.main.ui.main.MainExecutor(
                    app.sessionTracker, app.topicTracker, app.featureGate, app.sessionManager, app.configSource, app.topicAccessor,
                    app.tokenStore, app.viewTracker, app.flavorConfig, app.userSession, app.welveRixAccessor,
                    app.mainDispatcher, app.ioDispatcher,
                ),
                handle,
            )
        },
        TOPIC_PAGER to Provider { ui.TopicPagerViewModel(handle) },
        // account
        WEB_CONTENT to Provider { WebContentViewModel(WebContentExecutor(app.flavorConfig, app.mainDispatcher, app.policyTextProvider)) },
        "com.jaltevio.auth.ui.accountcreated.AccountCreatedViewModel" to Provider {
            // The account executors follow one shape: app auth or session services plus the main
            // and I/O dispatchers. A new executor is made with every view model.
            com.jaltevio.auth.ui.accountcreated.AccountCreatedViewModel(
                com.jaltevio.auth.ui.accountcreated.AccountCreatedExecutor(app.authAccountService, app.sessionManager, app.mainDispatcher, app.ioDispatcher)
            )
        },
        "com.jaltevio.auth.ui.deleteaccount.DeleteAccountViewModel" to Provider {
            com.jaltevio.auth.ui.deleteaccount.DeleteAccountViewModel(
                com.jaltevio.auth.ui.deleteaccount.DeleteAccountExecutor(app.authAccountService, app.sessionManager, app.mainDispatcher, app.ioDispatcher)
            )
        },
        "com.jaltevio.auth.ui.updatepassword.UpdatePasswordViewModel" to Provider {
            com.jaltevio.auth.ui.updatepassword.UpdatePasswordViewModel(
                com.jaltevio.auth.ui.updatepassword.UpdatePasswordExecutor(app.authAccountService, app.mainDispatcher, app.ioDispatcher)
            )
        },
        "com.jaltevio.auth.ui.forgotpassword.ForgotPasswordViewModel" to Provider {
            com.jaltevio.auth.ui.forgotpassword.ForgotPasswordViewModel(
                com.jaltevio.auth.ui.forgotpassword.ForgotPasswordExecutor(app.authAccountService, app.accountTracker, app.mainDispatcher, app.ioDispatcher)
            )
        },
        "com.jaltevio.auth.ui.loginemail.LoginEmailViewModel" to Provider {
            com.jaltevio.auth.ui.loginemail.LoginEmailViewModel(
                com.jaltevio.auth.ui.loginemail.LoginEmailExecutor(app.accountTracker, app.sessionManager, app.mainDispatcher, app.ioDispatcher)
            )
        },
        "com.jaltevio.auth.ui.loginregister.LoginOrRegisterViewModel" to Provider {
            com.jaltevio.auth.ui.loginregister.LoginOrRegisterViewModel(
                com.jaltevio.auth.ui.loginregister.LoginOrRegisterExecutor(
                    app.accountTypeService, app.sessionManager, app.accountTracker, app.mainDispatcher, app.ioDispatcher,
                )
            )
        },
        "com.jaltevio.auth.ui.emailverification.EmailVerificationViewModel" to Provider {
            com.jaltevio.auth.ui.emailverification.EmailVerificationViewModel(
                com.jaltevio.auth.ui.emailverification.EmailVerificationExecutor(app.mainDispatcher, app.ioDispatcher, app.authAccountService)
            )
        },
        "com.jaltevio.auth.ui.username.UsernameViewModel" to Provider { com.jaltevio.auth.ui.username.UsernameViewModel(app.authAccountService, app.sessionManager) },
        "com.jaltevio.auth.ui.registeremail.RegisterEmailViewModel" to Provider {
            com.jaltevio.auth.ui.registeremail.RegisterEmailViewModel(
                com.jaltevio.auth.ui.registeremail.RegisterEmailExecutor(
                    app.authAccountService, app.sessionManager, app.accountTracker, app.mainDispatcher, app.ioDispatcher,
                )
            )
        },
        "com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel" to Provider {
            // The database-health executor is the only one here that is given app.moshi, alongside
            // both clean-database objects.
            com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel(
                com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthExecutor(
                    app.bookmarksRepository, app.cleanDbStats, app.cacheStatsReporter, app.moshi, app.cleanDbJob, app.mainDispatcher, app.ioDispatcher,
                )
            )
        },
        "com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsViewModel" to Provider {
            com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsViewModel(
                com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsExecutor(
                    com.jaltevio.myaccount.ui.devoptions.UrlHistoryRepository(app.application), app.airshipSettings, app.mainDispatcher,
                )
            )
        },
        "com.jaltevio.myaccount.ui.profile.ProfileViewModel" to Provider {
            com.jaltevio.myaccount.ui.profile.ProfileViewModel(
                com.jaltevio.myaccount.ui.profile.ProfileExecutor(app.sessionManager, app.mainDispatcher, app.ioDispatcher)
            )
        },
        "com.jaltevio.myaccount.ui.feedback.FeedbackViewModel" to Provider {
            com.jaltevio.myaccount.ui.feedback.FeedbackViewModel(
                com.jaltevio.myaccount.ui.feedback.FeedbackExecutor(app.navigationTracker, app.tokenStore, app.appInfo, app.mainDispatcher, app.ioDispatcher)
            )
        },
        "com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel" to Provider {
            com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel(
                com.jaltevio.myaccount.ui.myaccount.MyAccountExecutor(
                    app.sessionManager, app.appInfo, app.syncController, app.navigationTracker, app.mainDispatcher, app.ioDispatcher,
                )
            )
        },
        // media
        TTS_VIEW_MODEL to Provider {
            // The text-to-speech view model takes its executor plus the flavor config and playback
            // manager directly, with no store factory around them.
            com.jaltevio.texttospeech.ui.TextToSpeechPlayerViewModel(
                texttospeech.player.TextToSpeechPlayerExecutor(app.ttsRepository, app.mainDispatcher, app.ioDispatcher),
                app.flavorConfig, app.playbackManager,
            )
        },
        com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerViewModelKey.viewModelKey() to Provider {
            // Keys built by a viewModelKey() call must equal the view model's fully qualified
            // class name, because getHiltViewModelMap matches a requested class to these keys by
            // name.
            com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerViewModel(
                com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerFactory(
                    com.arkivanov.mvikotlin.main.store.DefaultStoreFactory(),
                    com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerExecutor(
                        app.progressTracker, app.imageUrlProcessor, app.playerErrorMessageProvider, app.mainDispatcher,
                    ),
                )
            )
        },
        "com.jaltevio.podcast.ui.list.PodcastsListViewModel" to Provider {
            // This is an MVIKotlin-backed view model, so a fresh DefaultStoreFactory is created
            // per view model, as in the podcast player and the bookmarks feature.
            com.jaltevio.podcast.ui.list.PodcastsListViewModel(
                PodcastListStoreProvider(
                    com.arkivanov.mvikotlin.main.store.DefaultStoreFactory(),
                    PodcastsListExecutor(
                        app.podcastsRepository, app.podcastPlayable, app.playerErrorMessageProvider, app.mainDispatcher, app.ioDispatcher,
                    ),
                )
            )
        },
        // article
        "com.jaltevio.article.ui.wrapper.ArticleWrapperViewModel" to Provider {
            // The wrapper executor takes two sub-wrappers from WrapperModule, each built with its
            // own main and I/O dispatcher arguments. The view model also gets the handle of this
            // graph.
            com.jaltevio.article.ui.wrapper.ArticleWrapperViewModel(
                com.jaltevio.article.ui.wrapper.ArticleWrapperExecutor(
                    app.mainDispatcher, app.ioDispatcher,
                    WrapperModule.createBookmarksWrapper(
                        app.mainDispatcher, app.ioDispatcher, app.featureGate, app.bookmarksRepository, app.sessionManager,
                        app.topicAccessor, app.flavorConfig, app.articleEventTracker, app.bookmarksTracker,
                    ),
                    WrapperModule.createArticleWrapper(
                        app.mainDispatcher, app.ioDispatcher, app.featureGate, app.articleRepository, app.flavorConfig, app.articleEventTracker,
                    ),
                    app.articleRepository, app.topicAccessor, app.topicLocker, app.adLoader, app.flavorConfig, app.featureConfig,
                    app.subscriptionRepository, app.itemCountListener,
                ),
                handle,
            )
        },
        "com.jaltevio.article.ui.detail.ArticleDetailViewModel" to Provider {
            com.jaltevio.article.ui.detail.ArticleDetailViewModel(
                ArticleDetailExecutor(
                    app.mainDispatcher, app.ioDispatcher, app.articleRepository, app.userSession,
                    app.flavorConfig, app.taboolaUnitProvider, app.topicAccessor,
                ),
                handle,
            )
        },
        // topics
        com.jaltevio.topic.ui.pager.TopicsPagerViewModelKey.viewModelKey() to Provider {
            // The pager receives the main dispatcher twice: once inside its executor and once as
            // the view model's own argument.
            com.jaltevio.topic.ui.pager.TopicsPagerViewModel(
                com.jaltevio.topic.ui.pager.TopicsPagerExecutor(
                    app.topicAccessor, app.topicTracker, app.configSource, app.topicLocker, app.tokenStore, app.syncController,
                    app.mainDispatcher, app.ioDispatcher,
                ),
                app.mainDispatcher,
            )
        },
        // video
        com.jaltevio.video.jwplayer.JwPlayerViewModelKey.viewModelKey() to Provider {
            // Both video view models are built the same way, from the main dispatcher, the video
            // analytics tracker and the flavor config.
            com.jaltevio.video.jwplayer.JwPlayerViewModel(
                com.jaltevio.video.jwplayer.JwPlayerExecutor(app.mainDispatcher, app.videoAnalyticsTracker, app.flavorConfig)
            )
        },
        com.jaltevio.video.youtube.YoutubeViewModelKey.viewModelKey() to Provider {
            com.jaltevio.video.youtube.YoutubeViewModel(
                com.jaltevio.video.youtube.YoutubeExecutor(app.mainDispatcher, app.videoAnalyticsTracker, app.flavorConfig)
            )
        },
        // digest
        com.jaltevio.welverix.ui.WelveRixViewModelKey.viewModelKey() to Provider {
            com.jaltevio.welverix.ui.WelveRixViewModel(
                com.jaltevio.welverix.ui.WelveRixExecutor(
                    app.deviceLayout, app.bookmarksRepository, app.welveRixAccessor, app.featureConfig, app.topicAccessor,
                    app.articleRepository, app.sessionManager, app.mainDispatcher, app.ioDispatcher,
                ),
            )
        },
        // lists
        com.jaltevio.discover.ui.norvador.authors.FollowedAuthorsViewModel::class.java.name to Provider {
            // The key is ::class.java.name, which gives the fully qualified name that the lookup
            // expects. For example, a class X in package a.b yields "a.b.X".
            com.jaltevio.discover.ui.norvador.authors.FollowedAuthorsViewModel(
                ArticleListInteractor(app.mainDispatcher, app.ioDispatcher, app.followRepository, app.pageViewTracker)
            )
        },
        // discover
        com.jaltevio.discover.ui.discover.DiscoverViewModelKey.viewModelKey() to Provider {
            com.jaltevio.discover.ui.discover.DiscoverViewModel(
                com.jaltevio.discover.ui.discover.DiscoverExecutor(
                    app.sessionManager, app.followRepository, app.deviceLayout, app.pageViewTracker, app.mainDispatcher, app.ioDispatcher,
                )
            )
        },
        com.jaltevio.topic.ui.single.SingleTopicViewModelKey.viewModelKey() to Provider {
            // Five view models here take handle: main, topic pager, article wrapper, article
            // detail and this one.
            com.jaltevio.topic.ui.single.SingleTopicViewModel(
                com.jaltevio.topic.ui.single.SingleTopicExecutor(
                    app.configSource, app.topicAccessor, app.sessionManager, app.viewTracker, app.topicTracker,
                    app.mainDispatcher, app.ioDispatcher,
                ),
                handle,
            )
        },
        FollowedTagsViewModelKeyProvider.getViewModelKey() to Provider {
            // The followed-tags view model wraps an ArticleListViewModel, built like the
            // followed-authors interactor from the follow repository and the page-view tracker.
            com.jaltevio.discover.ui.norvador.tags.FollowedTagsViewModel(
                ArticleListViewModel(app.mainDispatcher, app.ioDispatcher, app.followRepository, app.pageViewTracker)
            )
        },
        com.jaltevio.subscription.ui.SubscriptionViewModelKey.viewModelKey() to Provider {
            com.jaltevio.subscription.ui.SubscriptionViewModel(
                com.jaltevio.subscription.ui.SubscriptionExecutor(app.shareTracker, app.subscriptionAccessor, app.mainDispatcher, app.ioDispatcher)
            )
        },
    )

    /**
     * LazyClassKeyMap.of wraps the string map so Hilt can look up providers by Class. A lookup
     * compares the class's name against these keys, so no view-model class is loaded just to build
     * the map.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(viewModels)

    /**
     * The assisted map is always empty, so every view model here must be buildable from the handle
     * and AppGraph alone; runtime arguments go through a hand-written factory such as
     * topicViewModelFactory.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /**
     * Hilt's view-model factory drives this builder. savedStateHandle must be called before build,
     * because handle is lateinit and is read there.
     */
    class Builder(private val app: AppGraph) : ViewModelComponentBuilder {
        private lateinit var handle: SavedStateHandle
        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = ViewModelGraph(app, handle)
    }

    /**
     * factoryFactory builds a throwaway ViewModelGraph with an empty SavedStateHandle only to read
     * its key set. That costs just the provider lambdas, since none is invoked. It then maps every
     * key to true for Hilt. The key set and the provider map come from the same viewModels map, so
     * every view model Hilt is told about has a provider.
     */
    companion object {
        /**
         * Hand-written keys must match the class names exactly. Otherwise the lookup by class
         * never finds that provider.
         */
        private const val MAIN = "com.jaltevio.main.ui.main.MainViewModel"

        /**
         * This class lives in package ui, so its key is the short "ui.TopicPagerViewModel". Moving
         * or renaming the class means changing this string too.
         */
        private const val TOPIC_PAGER = "ui.TopicPagerViewModel"

        private const val WEB_CONTENT = "com.jaltevio.myaccount.ui.webcontent.WebContentViewModel"

        private const val TTS_VIEW_MODEL = "com.jaltevio.texttospeech.ui.TextToSpeechPlayerViewModel"

        /** Hilt's factory is told the keys of the view models the graph makes. */
        fun factoryFactory(app: AppGraph): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                LazyClassKeyMap.of(ViewModelGraph(app, SavedStateHandle()).viewModels.keys.associateWith { true }),
                Builder(app),
            )
    }
}
