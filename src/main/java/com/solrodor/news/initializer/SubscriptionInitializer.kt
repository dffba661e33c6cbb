/*
 * Startup initializer that injects its fields, then constructs a RevenueCatInitializer with debug
 * off, the subscription flag taken from flavorConfig.isNotificationsEnabled and the key taken from
 * flavorConfig.firebaseProjectId, along with the context, subscription repository and dispatcher.
 * The instance is not kept, so whatever it does is started by its construction. Only the
 * dependency graph initializer runs first.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.config.FlavorConfig
import kotlinx.coroutines.CoroutineDispatcher
import app.initializers.AppStartupComponent
import app.res.ids.RevenueCatInitializer
import app.res.ids.SubscriptionAccessor
import java.net.MalformedURLException
import javax.inject.Inject

class SubscriptionInitializer : Initializer<Unit> {

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var subscriptionRepository: SubscriptionAccessor

    /**
     * Declares MalformedURLException for Java callers; androidx.startup wraps a failure thrown
     * here in a StartupException.
     */
    @Throws(MalformedURLException::class)
    override fun create(context: Context) = initSubscription(context)

    @Throws(MalformedURLException::class)
    fun initSubscription(context: Context) {
        AppStartupComponent.FACTORY.create(context).initSubscription(this)
        RevenueCatInitializer(
                isDebugEnabled = false,
                isSubscriptionEnabled = flavorConfig.isNotificationsEnabled,
                revenueCatKey = flavorConfig.firebaseProjectId,
                context = context,
                subscriptionRepository = subscriptionRepository,
                ioContext = ioContext
        )
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DependencyGraphInitializer::class.java)
}
