/*
 * Screen states for the subscription flow: Initial, Loading, Loaded with offerings, Error with its
 * cause, Empty, and Completed after a purchase.
 */
package com.jaltevio.subscription.ui

import com.revenuecat.purchases.Offerings

sealed class SubscriptionState {
    object Initial : SubscriptionState()
    object Loading : SubscriptionState()
    data class Loaded(val offerings: Offerings) : SubscriptionState()
    data class Error(val error: Throwable) : SubscriptionState()
    class Empty : SubscriptionState()
    object Completed : SubscriptionState()
}
