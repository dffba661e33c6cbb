/*
 * Closed set of subscription results; Error carries the purchase exception and Loaded the fetched
 * offerings.
 */
package com.jaltevio.subscription.ui

import com.revenuecat.purchases.Offerings
import me.PurchasesException

sealed class SubscriptionChange {
    object Loading : SubscriptionChange()
    data class Error(val error: PurchasesException) : SubscriptionChange()
    data class Loaded(val offerings: Offerings) : SubscriptionChange()
    object Completed : SubscriptionChange()
}
