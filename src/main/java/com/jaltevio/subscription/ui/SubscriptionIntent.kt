/*
 * Intents the paywall sends: LoadOfferings carries the trigger key, Purchase the activity, package
 * and shown feature key.
 */
package com.jaltevio.subscription.ui

import android.app.Activity
import com.revenuecat.purchases.Package

sealed class SubscriptionIntent {
    data class LoadOfferings(val source: String) : SubscriptionIntent()
    data class Purchase(val activity: Activity, val subscriptionPackage: Package, val target: String) :
        SubscriptionIntent()
}
