// Stands for RevenueCat's com.revenuecat.purchases.Purchases (not served here): no store is reached;
// customers are unpaid (no expiry date) and no offerings are served unless a test sets customerInfo or
// offerings itself.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

class Purchases private constructor(val configuration: PurchasesConfiguration) {

    var customerInfo = CustomerInfo(latestExpirationDate = null)

    var offerings = Offerings(current = null, all = emptyMap())

    fun getCustomerInfo(fetchPolicy: CacheFetchPolicy, callback: ReceiveCustomerInfoCallback) =
        callback.onReceived(customerInfo)

    /**
     * Always answers PurchaseNotAllowedError, with userCancelled false, and shows no purchase
     * screen, whereas RevenueCat starts the Play billing flow.
     */
    fun purchasePackage(activity: Activity, packageToPurchase: Package, callback: PurchaseCallback) =
        callback.onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "store not available"), false)

    fun syncPurchases() {}

    companion object {
        private var instance: Purchases? = null

        var debugLogsEnabled = false

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases is not configured")

        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) =
    onSuccess(offerings)
