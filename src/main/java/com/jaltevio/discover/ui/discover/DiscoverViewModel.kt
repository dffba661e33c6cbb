/*
 * Wires the discover fragment to its store for as long as the view model lives. The store is
 * created once, wrapped in logging, and disposed when the view model is cleared, while bind
 * connects states, labels and view events only for the given lifecycle, so a recreated fragment
 * can rebind to the same store without reloading it.
 */
package com.jaltevio.discover.ui.discover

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

class DiscoverViewModel(discoverExecutor: DiscoverExecutor) : ViewModel() {
    private val store = DiscoverStoreFactory(LoggingStoreFactory(DefaultStoreFactory()), discoverExecutor).createStore()
    private val intentMapper: (DiscoverEvent) -> DiscoverStore.Intent2 = ViewEventMapper

    fun bind(view: DiscoverFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY starts these bindings when the passed lifecycle is created and stops them
        // when it is destroyed.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleLabel(it) }
            // Each view event goes through ViewEventMapper, which turns it into one intent before
            // it reaches the store.
            view.events.map(intentMapper) bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }

    private object ViewEventMapper : (DiscoverEvent) -> DiscoverStore.Intent2 {
        override fun invoke(event: DiscoverEvent): DiscoverStore.Intent2 = when (event) {
            DiscoverEvent.FollowedAuthorsClicked -> DiscoverStore.Intent2.Load
            // A tap on the followed-tags card sends Retry, which opens the followed tags.
            DiscoverEvent.FollowedTagsClicked -> DiscoverStore.Intent2.Retry
            DiscoverEvent.RetryClicked -> DiscoverStore.Intent2.Dismiss
            is DiscoverEvent.TopicClicked -> DiscoverStore.Intent2.OpenTopic(event.item)
            is DiscoverEvent.TopicToggled -> DiscoverStore.Intent2.ProcessToggledTopic(event.item)
        }
    }
}
