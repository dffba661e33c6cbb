// Stands for RevenueCat's com.revenuecat.purchases.models.StoreTransaction (not served here).
package com.revenuecat.purchases.models

class StoreTransaction(val orderId: String?)
