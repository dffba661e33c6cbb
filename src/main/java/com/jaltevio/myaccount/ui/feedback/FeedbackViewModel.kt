package com.jaltevio.myaccount.ui.feedback

import androidx.lifecycle.ViewModel
import binder.BinderLifecycleMode
import binding.bindStore
import binding.events
import binding.labels
import binding.states
import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.flow.map
import logging.StoreLogger
import store.DefaultStoreFactory

class FeedbackViewModel(feedbackExecutor: FeedbackExecutor) : ViewModel() {

    private val store: FeedbackStore = FeedbackStoreFactory(
        DefaultStoreFactory(StoreLogger()),
        feedbackExecutor
    ).create()

    /**
     * The when has no else branch, so adding a FeedbackEvent without mapping it here fails to
     * compile.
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
        // CREATE_DESTROY keeps states, labels and intents bound from view creation until view
        // destruction.
        lifecycle.bindStore(BinderLifecycleMode.CREATE_DESTROY) {
            bindStates(store.states, view)
            bindLabels(store.labels) { view.handleSideEffect(it) }
            bindIntents(view.events.map { eventToIntent(it) }, store)
        }
    }

    /**
     * The store is created with the view model and outlives view recreation, so it is disposed
     * only here.
     */
    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }
}
