/*
 * Carries out subscription intents, either loading offerings or buying a package. Each step is
 * reported to the analytics tracker, and each repository result becomes a SubscriptionChange for
 * the store's reducer. Repository calls run in coroutines on the executor's scope. Both success
 * and failure end in a dispatched change. The start of a purchase is also published as a one-off
 * effect.
 */
package com.jaltevio.subscription.ui

import android.app.Activity
import analytics.contract.ShareTracker
import app.res.ids.SubscriptionAccessor
import com.revenuecat.purchases.Package
import executor.StoreExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import me.PurchasesException
import result.Err
import result.Ok

class SubscriptionExecutor(
    private val analyticsRepository: ShareTracker,
    private val repository: SubscriptionAccessor,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : StoreExecutor<SubscriptionIntent, Unit, SubscriptionState, SubscriptionChange, SubscriptionEffect>(mainContext) {
    /**
     * The error message goes to analytics, and the error itself becomes the Error state through
     * the reducer.
     */
    private fun postPurchaseError(target: String, error: PurchasesException) {
        analyticsRepository.trackShareResult(target, error.message)
        dispatch(SubscriptionChange.Error(error))
    }

    private fun postPurchaseSuccess(target: String, type: String) {
        analyticsRepository.trackShareChannel(target, type)
        dispatch(SubscriptionChange.Completed)
    }

    private fun purchase(activity: Activity, subscriptionPackage: Package, target: String) {
        // Published synchronously, before the coroutine starts any repository work.
        publish(SubscriptionEffect.PurchaseStarted)
        analyticsRepository.trackShareTarget(target, subscriptionPackage.packageType.name)
        scope.launch {
            when (val result = repository.purchasePackage(activity, subscriptionPackage)) {
                is Ok -> {
                    result.value
                    // After a successful purchase, the active subscription is loaded before
                    // Completed is dispatched.
                    repository.loadActiveSubscription()
                    postPurchaseSuccess(target, subscriptionPackage.packageType.name)
                }
                is Err -> postPurchaseError(target, result.error)
            }
        }
    }

    private fun loadOfferings(source: String) {
        analyticsRepository.trackShareCancel(source)
        // Loading is dispatched before the fetch, so the state stays Loading until a Loaded or
        // Error change arrives.
        dispatch(SubscriptionChange.Loading)
        scope.launch {
            when (val result = repository.getOfferings()) {
                is Ok -> dispatch(SubscriptionChange.Loaded(result.value))
                is Err -> dispatch(SubscriptionChange.Error(result.error))
            }
        }
    }

    override fun executeIntent(intent: SubscriptionIntent, getState: () -> SubscriptionState) {
        when (intent) {
            is SubscriptionIntent.LoadOfferings -> loadOfferings(intent.source)
            is SubscriptionIntent.Purchase -> purchase(intent.activity, intent.subscriptionPackage, intent.target)
        }
    }
}
