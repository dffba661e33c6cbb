/*
 * Exposes subscription state; deep links check hasPremiumAccess before offering the subscription
 * flow.
 */
package subscription

interface SubscriptionRepository {
    fun isSubscribed(): Boolean
    fun hasPremiumAccess(): Boolean
}
