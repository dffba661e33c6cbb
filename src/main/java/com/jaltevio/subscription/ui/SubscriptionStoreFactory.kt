/*
 * Builds the subscription store by delegating to a generic StoreFactory. The store starts in
 * Initial state, has no bootstrapper, uses the injected executor and uses a reducer that maps each
 * change to the state of the same name. Each createStore call gives a new store, but all of them
 * get the same executor instance.
 */
package com.jaltevio.subscription.ui

import mvi.Mvi
import mvi.Reducer
import mvi.StoreFactory

class SubscriptionStoreFactory(
    private val storeFactory: StoreFactory,
    private val subscriptionExecutor: SubscriptionExecutor,
) {
    fun createStore(): SubscriptionStore = SubscriptionStoreImpl(this)

    fun getSubscriptionExecutor(): SubscriptionExecutor = subscriptionExecutor

    private object SubscriptionReducer : Reducer<SubscriptionState, SubscriptionChange> {
        /**
         * The previous state is ignored, so the result depends only on the message. For example,
         * Loaded after Error simply becomes Loaded.
         */
        override fun SubscriptionState.reduce(msg: SubscriptionChange): SubscriptionState =
            when (msg) {
                is SubscriptionChange.Loading -> SubscriptionState.Loading
                is SubscriptionChange.Error -> SubscriptionState.Error(msg.error)
                is SubscriptionChange.Loaded -> SubscriptionState.Loaded(msg.offerings)
                is SubscriptionChange.Completed -> SubscriptionState.Completed
            }
    }

    /**
     * All Mvi members are delegated to the store that storeFactory.create builds when this object
     * is constructed.
     */
    private class SubscriptionStoreImpl(
        factory: SubscriptionStoreFactory,
    ) : SubscriptionStore,
        Mvi<SubscriptionIntent, SubscriptionState, SubscriptionEffect> by factory.storeFactory.create(
            name = "SubscriptionStore",
            initialState = SubscriptionState.Initial,
            bootstrapper = null,
            executorFactory = { factory.getSubscriptionExecutor() },
            reducer = SubscriptionReducer,
        )
}
