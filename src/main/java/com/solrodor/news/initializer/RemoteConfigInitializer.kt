/*
 * Startup initializer that injects a FeatureConfig, a TopStoriesCounter and a dispatcher, then
 * calls remoteConfig.update synchronously on the calling thread. On a new coroutine scope over
 * that dispatcher it calls observeChanges, updates the top stories counter and copies feature
 * values into Crashlytics. Timber and the dependency graph are set up first.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.feature.FeatureConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.config.processor.TopStoriesCounter
import app.initializers.AppStartupComponent
import javax.inject.Inject

class RemoteConfigInitializer : Initializer<Unit> {

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var remoteConfig: FeatureConfig

    @Inject
    lateinit var topStoriesArticlesCountUpdater: TopStoriesCounter

    override fun create(context: Context) = initialize(context)

    fun initialize(context: Context) {
        AppStartupComponent.FACTORY.create(context).initRemoteConfig(this)
        initRemoteConfig(context)
    }

    private fun initRemoteConfig(context: Context) {
        remoteConfig.update(context, false)
        // The three calls run one after another inside this coroutine, so each starts only after
        // the previous one returns.
        CoroutineScope(ioContext).launch {

            remoteConfig.observeChanges()

            topStoriesArticlesCountUpdater.update()

            applyCustomKeys()
        }
    }

    /**
     * Each key from FeatureConfig.getEnabledFeatureKeys becomes a Crashlytics custom key holding
     * remoteConfig.getString of that key; an empty key list sets nothing.
     */
    private fun applyCustomKeys() {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        FeatureConfig.getEnabledFeatureKeys()
            .forEach {
                firebaseCrashlytics.setCustomKey(it, remoteConfig.getString(it))
            }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
            listOf(
                    TimberInitializer::class.java,
                    DependencyGraphInitializer::class.java,
            )
}
