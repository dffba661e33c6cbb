/*
 * Builds the subscription store once, from the given executor, and disposes it when the view model
 * is cleared. bind connects the dialog for the view lifecycle from create to destroy: states to
 * render, labels to handleEffect, dialog intents to the store.
 */
package com.jaltevio.subscription.ui

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.Dispatchers

class SubscriptionViewModel(subscriptionExecutor: SubscriptionExecutor) : ViewModel() {

    /**
     * The logging factory wraps the default one, so the store is built by the default factory with
     * logging added.
     */
    private val store: SubscriptionStore = SubscriptionStoreFactory(LoggingStoreFactory(DefaultStoreFactory()), subscriptionExecutor).createStore()

    fun bind(view: SubscriptionDialogFragment, lifecycle: Lifecycle) {
        // Bound on the immediate main dispatcher, so the view's events are observed as soon as its lifecycle is created.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            store.states bindTo view
            store.labels bindTo { view.handleEffect(it) }
            view.events bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }
}
