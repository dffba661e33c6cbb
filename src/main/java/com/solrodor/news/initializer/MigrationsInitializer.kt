/*
 * Startup initializer that injects a PodcastMigration and its dispatcher, starts
 * migratePodcastArticles on a new coroutine scope over that dispatcher, and returns the migration
 * object immediately. PodcastInitializer lists it as a dependency, so the migration has been
 * started, though not necessarily finished, before the podcast components are toggled.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.launch.PodcastMigration
import app.initializers.AppStartupComponent
import javax.inject.Inject

class MigrationsInitializer : Initializer<PodcastMigration> {

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var migrationPodcasts: PodcastMigration

    override fun create(context: Context): PodcastMigration {
        AppStartupComponent.FACTORY.create(context).initMigrations(this)
        return migrationPodcasts.apply {
            CoroutineScope(ioContext).launch { migratePodcastArticles() }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
            listOf(DependencyGraphInitializer::class.java)
}
