/*
 * Builds the developer-options MVI store. A bootstrapper dispatches Init at startup, the injected
 * executor handles intents and actions and emits HistoryEvent messages, and the reducer turns each
 * message into the next State. Each createStore call asks the StoreFactory for a new store, and
 * every store gets the same executor instance.
 */
package com.jaltevio.myaccount.ui.devoptions

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

class DeveloperOptionsFeature(
    private val storeFactory: StoreFactory,
    val developerOptionsExecutor : DeveloperOptionsExecutor
) {

    fun createStore(): DeveloperOptionsStore = DeveloperOptionsStoreDelegate(this)

    /**
     * Kotlin delegation makes the factory-built store supply state, labels, accept and dispose.
     */
    private class DeveloperOptionsStoreDelegate(feature: DeveloperOptionsFeature) :
        DeveloperOptionsStore,
        Store<DeveloperOptionsStore.Intent2, DeveloperOptionsStore.State, DeveloperOptionsStore.Label> by feature.storeFactory.create(
            name = "DeveloperOptionsStore",
            initialState = DeveloperOptionsStore.State.Idle,
            bootstrapper = BootstrapAction(),
            executorFactory = { feature.developerOptionsExecutor },
            reducer = StateReducer) {
    }

    private class BootstrapAction : CoroutineBootstrapper<DeveloperOptionsAction>() {
        override fun invoke() {
            // dispatches the initial action when the store starts
            dispatch(DeveloperOptionsAction.Init)
        }
    }

    private object StateReducer : Reducer<DeveloperOptionsStore.State, HistoryEvent> {
        /**
         * Any HistoryDataUpdated replaces the current state, Idle included, with HistoryLoaded
         * holding the message lists as given.
         */
        override fun DeveloperOptionsStore.State.reduce(msg: HistoryEvent): DeveloperOptionsStore.State =
            when (msg) {
                is HistoryEvent.HistoryDataUpdated ->
                    DeveloperOptionsStore.State.HistoryLoaded(
                        urls = msg.urls,
                        titles = msg.titles
                    )
            }
    }
}
