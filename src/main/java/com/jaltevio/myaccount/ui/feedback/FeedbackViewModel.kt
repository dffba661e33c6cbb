/*
 * Keeps the feedback store for as long as the view model lives and connects it to each
 * FeedbackFragment view. States go to render, labels go to handleSideEffect, and UI events are
 * mapped to intents and sent into the store. The store is disposed when the view model is cleared.
 */
package com.jaltevio.myaccount.ui.feedback

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.flow.map

class FeedbackViewModel(feedbackExecutor: FeedbackExecutor) : ViewModel() {

    private val store: FeedbackStore = FeedbackStoreFactory(
        LoggingStoreFactory(DefaultStoreFactory()),
        feedbackExecutor
    ).create()

    /**
     * This table alone pairs each click event with a store intent, so it must be edited together
     * with the fragment's bindClickListeners.
     */
    private val eventToIntent: FeedbackEvent.() -> FeedbackStore.Intent2 = {
        when (this) {
            FeedbackEvent.Success -> FeedbackStore.Intent2.OpenEditorial
            FeedbackEvent.Failure -> FeedbackStore.Intent2.OpenCommenting
            FeedbackEvent.Empty -> FeedbackStore.Intent2.OpenHouseRules
            FeedbackEvent.Loading -> FeedbackStore.Intent2.OpenApp
        }
    }

    fun onViewCreated(view: FeedbackFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY connects the bindings when the view lifecycle is created and disconnects
        // them on destroy, so a destroyed view gets no labels.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map { eventToIntent(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store outlives the separate views, so it is released only here.
        store.dispose()
    }
}
