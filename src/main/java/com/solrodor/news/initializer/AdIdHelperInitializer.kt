/*
 * Startup initializer that injects its fields from a freshly built AppStartupComponent, then
 * starts the provider's initializeAds on a new coroutine scope over the injected dispatcher. It
 * returns the provider at once, without waiting for that work. Its dependencies make the
 * dependency graph and logging initializers run first.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import ads.AdIdProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.initializers.AppStartupComponent
import javax.inject.Inject

class AdIdHelperInitializer : Initializer<AdIdProvider> {

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var advertisingIdHelper: AdIdProvider

    override fun create(context: Context): AdIdProvider {
        AppStartupComponent.FACTORY.create(context).initAdIdHelper(this)
        return advertisingIdHelper.apply { CoroutineScope(ioContext).launch { initializeAds(context) } }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
            listOf(
                    DependencyGraphInitializer::class.java,
                    TimberInitializer::class.java,
            )
}
