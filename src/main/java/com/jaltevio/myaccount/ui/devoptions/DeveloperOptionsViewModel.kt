/*
 * Owns one logging store built from DeveloperOptionsExecutor and links it to the fragment for a
 * lifecycle. States render into the view, labels go to handleSideEffect, and view events, mapped
 * to intents, feed the store. The store lives as long as the view model and is disposed only in
 * onCleared, so it outlives each view binding.
 */
package com.jaltevio.myaccount.ui.devoptions

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragment.Event
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.Intent2
import kotlinx.coroutines.flow.map

class DeveloperOptionsViewModel(developerOptionsExecutor: DeveloperOptionsExecutor) : ViewModel() {

    private val store = DeveloperOptionsFeature(LoggingStoreFactory(DefaultStoreFactory()), developerOptionsExecutor).createStore()

    /**
     * Each button's event becomes the intent whose label the fragment handles for that button.
     */
    private val eventToIntent: Event.() -> Intent2 = {
        when (this) {
            // Example: DeveloperMenuClicked becomes LoadHistory, which the executor answers with
            // ShowDeveloperMenu.
            Event.DeveloperMenuClicked -> Intent2.LoadHistory
            Event.SnackBarClicked -> Intent2.RefreshHistory
            Event.AddTestUrlClicked -> Intent2.ClearHistory
            Event.ShareChannelIdClicked -> Intent2.ShareHistory
            is Event.TestUrlClicked -> Intent2.TestUrlClicked(url)
            is Event.RemoveTestUrlClicked -> Intent2.RemoveTestUrlClicked(url, title)
            is Event.AddArticleHistory -> Intent2.AddArticleHistory(url, title)
        }
    }

    fun bind(view: DeveloperOptionsFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY starts these bindings when the given lifecycle is created and stops them
        // when it is destroyed. Calling bind again for a new view adds a fresh set while the store
        // keeps its state.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map { eventToIntent(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }
}
