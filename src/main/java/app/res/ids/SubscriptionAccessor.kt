/*
 * Declares the suspending subscription operations: refreshing the stored active status, fetching
 * offerings and buying a package. The last two return failures as a PurchasesException inside a
 * Result.
 */
package app.res.ids

import android.app.Activity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import result.Result
import me.PurchasesException

interface SubscriptionAccessor {
    suspend fun loadActiveSubscription()
    suspend fun getOfferings(): Result<Offerings, PurchasesException>
    suspend fun purchasePackage(activity: Activity, packageToPurchase: Package): Result<CustomerInfo, PurchasesException>
}
