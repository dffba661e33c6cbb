/*
 * Startup initializer that injects an AppSettings, calls its initialize with the context cast to
 * Application, and returns that same object. The cast holds because AppInitializer passes the
 * application context; any other Context would throw ClassCastException.
 */
package com.solrodor.news.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.settings.AppSettings
import app.initializers.AppStartupComponent
import javax.inject.Inject

class UrbanAirshipInitializer : Initializer<AppSettings> {

    @Inject
    lateinit var airshipRepository: AppSettings

    override fun create(context: Context) = initUrbanAirship(context)

    private fun initUrbanAirship(context: Context) =
            AppStartupComponent.FACTORY.create(context)
                    .initUrbanAirship(this)
                    .run { airshipRepository.apply { initialize(context as Application) } }

    override fun dependencies(): List<Class<out Initializer<*>>> =
            listOf(DependencyGraphInitializer::class.java)
}
