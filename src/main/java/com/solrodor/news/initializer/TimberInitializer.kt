/*
 * Startup initializer with no dependencies that plants a CrashlyticsTree in Logger.forest, so
 * initializers that list it log through that tree from the start.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import log.Logger
import app.logging.CrashlyticsTree

class TimberInitializer : Initializer<Unit> {

    override fun create(context: Context) = initTimber(context)

    /**
     * Initialize Timber logger
     */
    fun initTimber(context: Context) {
        Logger.forest.plant(CrashlyticsTree())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
