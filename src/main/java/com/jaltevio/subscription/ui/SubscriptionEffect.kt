/*
 * One-off effects the subscription store publishes alongside its state.
 */
package com.jaltevio.subscription.ui

sealed class SubscriptionEffect {
    object PurchaseStarted : SubscriptionEffect()
}
