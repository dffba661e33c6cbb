package injection

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import app.auth.LoginAccessor
import app.auth3.SsoConfig
import app.cleandb.StartedActivityCounter
import auth.SessionManager2
import auth.module.AuthModule
import app.config.FlavorConfig
import app.di.provideMoshi
import app.di2.ApplicationScopeProvider
import app.di2.BackgroundScopeProvider
import app.di2.MainScopeProvider
import app.di2.NetworkModule
import app.di3.AppConfigProvider
import app.di3.AppProvidersModule
import app.info.AppInfo
import app.welnelin.WelneLinController
import app.welnelin.WelneLinProvider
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
class AppGraph(val application: Application) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    override fun retainedComponentBuilder() = RetainedGraph.Builder(this)

    override fun serviceComponentBuilder() = ServiceGraph.Builder(this)

    /** `@Named("io")` */
    val ioDispatcher: k0_2 by lazy { BackgroundScopeProvider.provideBackgroundScope() }

    /** `@Named("main")` */
    val mainDispatcher: k0_2 by lazy { MainScopeProvider.provideMainScope() }

    /** `@Named("default")` */
    val defaultDispatcher: k0_2 by lazy { ApplicationScopeProvider.provideApplicationScope() }

    val flavorConfig: FlavorConfig by lazy { AppConfigProvider.createAppConfig(application) }

    val appInfo: AppInfo by lazy { AppProvidersModule.provideAppInfo(application) }

    val moshi: Moshi by lazy { provideMoshi() }

    val okHttpClient: OkHttpClient by lazy {
        NetworkModule.provideOkHttpClient(application, appInfo, flavorConfig)
    }

    // app.di.AppModule.provideActivityLifecycleCallbacks, once that module compiles
    val startedActivityCounter: StartedActivityCounter by lazy { StartedActivityCounter() }

    // Keyed by worker class name; the app's worker factories join here as they compile.
    val workerFactory: HiltWorkerFactory by lazy {
        WorkerFactoryModule_ProvideFactoryFactory.provideFactory(emptyMap())
    }

    /** MirrorApp's fields (lifecycleCallbacks, workerFactory) are set here once it compiles. */
    fun inject(app: InjectingApplication) {}

    // topics
    val ssoConfig: SsoConfig by lazy { AppProvidersModule.provideLrConfig(application) }

    val sessionManager: SessionManager2 by lazy {
        AuthModule.bindLoginAccessor(
            LoginAccessor(
                AuthModule.provideSessionStore(application),
                AuthModule.provideLoginUtil(application),
                AuthModule.provideRefreshTokenStore(application),
                AuthModule.provideAuthenticationApi(ssoConfig),
                AuthModule.provideLoginRadiusApi(okHttpClient, moshi),
                ssoConfig,
                AuthModule.provideErrorMapper(application),
            )
        )
    }

    // discover
    val welneLinController: WelneLinController by lazy { WelneLinProvider.createController(application) }
}
