/*
 * Answers subscription queries for SubscriptionRepository. isSubscribed returns the flavor's
 * notifications flag, and hasPremiumAccess returns the active flag stored in
 * SubscriptionPreferences.
 */
package app.res.ids

import app.config.FlavorConfig
import subscription.SubscriptionRepository
import me.SubscriptionPreferences

class SubscriptionSettings(
    private val subscriptionSharedPref: SubscriptionPreferences,
    private val flavorConfig: FlavorConfig,
) : SubscriptionRepository{
    override fun isSubscribed(): Boolean = flavorConfig.isNotificationsEnabled
    override fun hasPremiumAccess(): Boolean = subscriptionSharedPref.isSubscriptionActive()
}
