// Stands for RevenueCat's com.revenuecat.purchases.PurchasesConfiguration (not served here).
package com.revenuecat.purchases

import android.content.Context

class PurchasesConfiguration(val context: Context, val apiKey: String, val store: Store, val observerMode: Boolean) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var store = Store.PLAY_STORE
        private var observerMode = false
        fun store(store: Store) = apply { this.store = store }
        fun observerMode(observerMode: Boolean) = apply { this.observerMode = observerMode }
        fun build() = PurchasesConfiguration(context, apiKey, store, observerMode)
    }
}

/**
 * RevenueCat's Store has more values than PLAY_STORE, such as AMAZON.
 */
enum class Store { PLAY_STORE }

enum class CacheFetchPolicy { FETCH_CURRENT }
