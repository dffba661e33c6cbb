/*
 * Startup initializer that, after injection, turns the podcast service and the media button
 * receiver on or off in the package manager according to flavorConfig.isPodcastsEnabled. It then
 * records MainActivity as DependencyGraph.serviceSessionActivity and returns the DependencyGraph
 * object. Its dependencies make the graph initializer run and the podcast migration start first.
 */
package com.solrodor.news.initializer

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.media.session.MediaButtonReceiver
import androidx.startup.Initializer
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.podcast.service.PodcastsService
import app.config.FlavorConfig
import app.providers.DependencyGraph
import app.initializers.AppStartupComponent
import javax.inject.Inject

class PodcastInitializer : Initializer<DependencyGraph> {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    /**
     * Enables or disables the podcast service and the media button receiver
     */
    private fun setPodcastComponentsEnabled(context: Context, enabled: Boolean) {
        setComponentEnabled(context, PodcastsService::class.java, enabled)
        setComponentEnabled(context, MediaButtonReceiver::class.java, enabled)
    }

    /**
     * Maps the flag to an explicit enabled or disabled state, never the default state, so the
     * manifest's own enabled attribute is overridden. The setting persists across process
     * restarts, and DONT_KILL_APP keeps the running process alive when it changes.
     */
    private fun setComponentEnabled(context: Context, clazz: Class<*>, enabled: Boolean) {
        val state = if (enabled) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } else {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        }

        context.packageManager.setComponentEnabledSetting(
                ComponentName(context, clazz),
                state,
                PackageManager.DONT_KILL_APP,
        )
    }

    override fun create(context: Context): DependencyGraph {
        AppStartupComponent.FACTORY.create(context).initPodcast(this)
        // The service and media button receiver are enabled only when isPodcastsEnabled is true and
        // disabled otherwise.
        setPodcastComponentsEnabled(context, flavorConfig.isPodcastsEnabled)
        // Assigned after the toggle on each start; the same object is returned as this
        // initializer's result.
        DependencyGraph.serviceSessionActivity = MainActivity::class.java
        return DependencyGraph
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
            listOf(
                    DependencyGraphInitializer::class.java,
                    MigrationsInitializer::class.java,
            )
}
