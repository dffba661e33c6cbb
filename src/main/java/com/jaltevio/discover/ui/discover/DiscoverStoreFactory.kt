/*
 * Builds the discover store from an injected StoreFactory and executor. The bootstrapper sends
 * Start once the store is initialized, the executor turns actions and intents into DiscoverResult
 * messages and labels, and the reducer maps each result to a new state.
 */
package com.jaltevio.discover.ui.discover

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

class DiscoverStoreFactory(
    private val storeFactory: StoreFactory,
    val discoverExecutor: DiscoverExecutor
) {
    fun createStore(): DiscoverStore =
        object : DiscoverStore, Store<DiscoverStore.Intent2, DiscoverStore.State, DiscoverStore.Label> by
            storeFactory.create<DiscoverStore.Intent2, DiscoverAction, DiscoverResult, DiscoverStore.State, DiscoverStore.Label>(
                name = "DiscoverStore",
                initialState = DiscoverStore.State.Initial,
                bootstrapper = DiscoverBootstrapper(),
                executorFactory = { discoverExecutor },
                reducer = DiscoverReducer
            ) {}

    private class DiscoverBootstrapper : CoroutineBootstrapper<DiscoverAction>() {
        override fun invoke() {
            dispatch(DiscoverAction.Start)
        }
    }

    private object DiscoverReducer : Reducer<DiscoverStore.State, DiscoverResult> {
        /**
         * The previous state is ignored: each result replaces it wholesale, so once a result
         * arrives the state never goes back to Initial.
         */
        override fun DiscoverStore.State.reduce(msg: DiscoverResult): DiscoverStore.State =
            when (msg) {
                is DiscoverResult.Show -> DiscoverStore.State.Show(msg.discoverItems)
                is DiscoverResult.LoadFailed -> DiscoverStore.State.Error(msg.t)
            }
    }
}
