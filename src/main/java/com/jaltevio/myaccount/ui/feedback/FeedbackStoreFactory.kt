/*
 * Assembles the feedback store by delegating every Store member to one built by the given
 * StoreFactory, wired to the shared executor and a no-op reducer.
 */
package com.jaltevio.myaccount.ui.feedback

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

class FeedbackStoreFactory(
    private val storeFactory: StoreFactory,
    val feedbackExecutor: FeedbackExecutor
) {
    fun create(): FeedbackStore =
        object : FeedbackStore, Store<FeedbackStore.Intent2, FeedbackStore.State, FeedbackStore.Label> by storeFactory.create(
            name = "FeedbackStore",
            initialState = FeedbackStore.State.Idle,
            bootstrapper = null,
            executorFactory = { feedbackExecutor },
            reducer = FeedbackReducer
        ) {}

    private object FeedbackReducer: Reducer<FeedbackStore.State, FeedbackMessage> {
        /**
         * Returns the state unchanged for any message, which keeps the store in Idle.
         */
        override fun FeedbackStore.State.reduce(msg: FeedbackMessage): FeedbackStore.State =
            when (msg) { else -> this }

    }

}
