package com.jaltevio.myaccount.ui.devoptions

import e0.c_2
import e0.d_2
import e0.g_2
import h0.e_2

class DeveloperOptionsFeature(
    private val storeFactory: g_2,
    val developerOptionsExecutor : DeveloperOptionsExecutor
) {

    fun createStore(): DeveloperOptionsStore = DeveloperOptionsStoreDelegate(this)

    /**
     * Every store call is forwarded to the store built by the factory, so each createStore call
     * yields a separate store sharing one executor instance.
     */
    private class DeveloperOptionsStoreDelegate(feature: DeveloperOptionsFeature) :
        DeveloperOptionsStore,
        d_2<DeveloperOptionsStore.Intent2, DeveloperOptionsStore.State, DeveloperOptionsStore.Label> by feature.storeFactory.a(
            name = "DeveloperOptionsStore",
            initialState = DeveloperOptionsStore.State.Idle,
            bootstrapper = BootstrapAction(),
            executorFactory = { feature.developerOptionsExecutor },
            reducer = StateReducer) {
    }

    private class BootstrapAction : e_2<DeveloperOptionsAction>() {
        override fun invoke() {
            // dispatches the initial action when the store starts
            b(DeveloperOptionsAction.Init)
        }
    }

    /**
     * Replaces the whole state with the new lists; Idle is never restored once history has loaded.
     */
    private object StateReducer : c_2<DeveloperOptionsStore.State, HistoryEvent> {
        override fun DeveloperOptionsStore.State.a(msg: HistoryEvent): DeveloperOptionsStore.State =
            when (msg) {
                is HistoryEvent.HistoryDataUpdated ->
                    DeveloperOptionsStore.State.HistoryLoaded(
                        urls = msg.urls,
                        titles = msg.titles
                    )
            }
    }
}
