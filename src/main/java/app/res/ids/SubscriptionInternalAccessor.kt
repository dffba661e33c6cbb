/*
 * Implements SubscriptionAccessor over the shared RevenueCat Purchases instance, turning each
 * callback-based SDK call into a suspending call that resumes with Ok or Err.
 * loadActiveSubscription fetches current customer info and derives an active flag from the latest
 * expiration date. It then stores that flag in SubscriptionPreferences and emits an event when the
 * flag changed. Purchases.configure must run before any method here is called.
 */
package app.res.ids

import android.app.Activity
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreTransaction
import events.Event
import events.EventBus
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.Err
import result.Ok
import result.Result
import me.PurchasesException
import me.SubscriptionPreferences

class SubscriptionInternalAccessor(
    private val subscriptionSharedPref: SubscriptionPreferences
) : SubscriptionAccessor {

    /**
     * Bridges the two callbacks of getOfferingsWith into one suspending result, wrapping the error
     * callback's value in PurchasesException.
     */
    override suspend fun getOfferings(): Result<Offerings, PurchasesException> =
        suspendCoroutine { cont ->
            Purchases.sharedInstance.getOfferingsWith(
                onError = {    cont.resume(Err(PurchasesException(it))) },
                onSuccess = {    cont.resume(Ok(it)) }
            )
        }

    override suspend fun loadActiveSubscription() {
        // An Err leaves the stored flag untouched and emits no event.
        when (val customerInfoResult = fetchCustomerInfo()) {
            is Err -> {
                val error = customerInfoResult.error

                // Handle error if needed
            }
            is Ok -> {
                val customerInfo = customerInfoResult.value
                val latestExpiration = customerInfo.latestExpirationDate
                val currentDate = Date(System.currentTimeMillis())

                // A null latestExpirationDate leaves both the stored state and the event bus
                // unchanged.
                latestExpiration?.let {
                    val isSubscriptionActive = isActive(latestExpiration, currentDate)
                    // The event fires only when the result differs from the stored value, so
                    // repeated loads with the same status stay silent. The emit runs in a new Main
                    // scope that is not awaited, so the store below can finish first.
                    if (isSubscriptionActive != subscriptionSharedPref.isSubscriptionActive()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            EventBus.emit(
                                event = Event.SubscriptionActive(
                                    active = isSubscriptionActive
                                )
                            )
                        }
                    }
                    // Update local storage with the active status
                    subscriptionSharedPref.setSubscriptionActive(isSubscriptionActive)
                }
            }
        }
    }


    override suspend fun purchasePackage(
        activity: Activity,
        packageToPurchase: Package
    ): Result<CustomerInfo, PurchasesException> {
        return suspendCoroutine { cont ->
            Purchases.sharedInstance.purchasePackage(activity, packageToPurchase, object : PurchaseCallback {
                override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
                    // syncPurchases runs on both success and failure, before the caller resumes.
                    Purchases.sharedInstance.syncPurchases()
                    cont.resume(Ok(customerInfo))
                }

                // A user cancel also arrives here and becomes an Err; the userCancelled flag is
                // not passed on.
                override fun onError(error: PurchasesError, userCancelled: Boolean) {
                    Purchases.sharedInstance.syncPurchases()
                    cont.resume(Err(PurchasesException(error)))
                }
            })
        }
    }


    private suspend fun fetchCustomerInfo(): Result<CustomerInfo, PurchasesException> =
        suspendCoroutine { cont ->
            Purchases.sharedInstance.getCustomerInfo(
                CacheFetchPolicy.FETCH_CURRENT,
                object : ReceiveCustomerInfoCallback {
                    override fun onError(error: PurchasesError) {
                        cont.resume(Err(PurchasesException(error)))
                    }

                    override fun onReceived(customerInfo: CustomerInfo) {
                        cont.resume(Ok(customerInfo))
                    }
                })
        }

    /**
     * An expiration on or after the current instant counts as active. An expiry equal to now
     * returns true, and one a millisecond earlier returns false.
     */
    private fun isActive(
        latestExpirationDate: Date,
        currentDate: Date,
    ): Boolean =
        !latestExpirationDate.before(currentDate)
}
