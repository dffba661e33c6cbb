/*
 * Startup initializer with no dependencies that injects its FlavorConfig, passes
 * flavorConfig.supportEmail to FacebookSdk as the application id and then initializes the SDK with
 * the given context.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import com.facebook.FacebookSdk
import app.config.FlavorConfig
import app.initializers.AppStartupComponent
import javax.inject.Inject

class FacebookInitializer : Initializer<Unit> {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    override fun create(context: Context) = initFacebook(context)

    /**
     * Injection must come first, because the app id (supportEmail, the facebook_app_id resource) is
     * read from flavorConfig.
     */
    fun initFacebook(context: Context) {
        AppStartupComponent.FACTORY.create(context).initFacebook(this)
        with(FacebookSdk) {
            // The id is set first, so sdkInitialize already sees it.
            setApplicationId(flavorConfig.supportEmail)
            sdkInitialize(context)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
