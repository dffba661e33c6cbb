/*
 * Configures the RevenueCat Purchases SDK for the Play Store when subscriptions are enabled, then
 * refreshes the stored subscription status in the background. All the work happens during
 * construction; with subscriptions disabled, nothing is configured or loaded.
 */
package app.res.ids

import android.content.Context
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.Store
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RevenueCatInitializer(
    isDebugEnabled: Boolean,
    isSubscriptionEnabled: Boolean,
    revenueCatKey: String,
    context: Context,
    subscriptionRepository: SubscriptionAccessor,
    ioContext: CoroutineDispatcher
){
    init {
        if (isSubscriptionEnabled) {
            Purchases.debugLogsEnabled = isDebugEnabled

            Purchases.configure(
                PurchasesConfiguration.Builder(context, revenueCatKey)
                    .store(Store.PLAY_STORE)
                    .observerMode(false)
                    .build()
            )

            // This runs after configure, so implementations that use Purchases.sharedInstance find
            // a configured instance. The launched job is not awaited, so the constructor returns
            // before the status is known.
            CoroutineScope(ioContext).launch {
                subscriptionRepository.loadActiveSubscription()
            }
        }
    }
}
