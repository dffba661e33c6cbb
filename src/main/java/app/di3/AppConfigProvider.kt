/*
 * Creates a new AppConfig for the given Context on each call, typed as FlavorConfig.
 */
package app.di3

import android.content.Context

import app.config.FlavorConfig

object AppConfigProvider {

    fun createAppConfig(context: Context): FlavorConfig = AppConfig(context)
}
