/*
 * Builds a single-topic store from the saved topic key and wires it to the fragment. States go to
 * the view, labels go to its side-effect handler, and view events are mapped to store intents and
 * sent back into the store. The store is disposed when the view model is cleared.
 */
package com.jaltevio.topic.ui.single

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.topic.ui.single.SingleTopicContract.TopicIntent
import kotlinx.coroutines.flow.map

class SingleTopicViewModel(
    singleTopicExecutor: SingleTopicExecutor,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Lazy, so the store is created on first access; a missing topicKey becomes an empty string.
     */
    private val presenter: SingleTopicContract by lazy {
        SingleTopicStoreFactory(
            storeFactory = LoggingStoreFactory(DefaultStoreFactory()),
            executor = singleTopicExecutor,
        ).create(savedStateHandle.get<String>("topicKey").orEmpty())
    }

    // Maps view events to store intents
    private val eventToIntent: SingleTopicIntent.() -> TopicIntent = {
        when (this) {
            SingleTopicIntent.ToggleTopic -> TopicIntent.AddRemoveTopicIntent
            SingleTopicIntent.SwipeToRefresh -> TopicIntent.SwipeToRefreshIntent
            is SingleTopicIntent.ShortcutOpened -> TopicIntent.TrackShortcutsIntent(shortcutEvent)
        }
    }

    fun onViewCreated(view: SingleTopicFragment, lifecycle: Lifecycle) {
        // With CREATE_DESTROY, bindings start when the view is created and stop when it is
        // destroyed, so each new view rebinds to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            presenter.states bindTo view
            presenter.labels bindTo { effect -> view.handleSideEffect(effect) }
            view.events.map { intent -> intent.eventToIntent() } bindTo presenter
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Reading presenter here creates the store if onViewCreated was never called.
        presenter.dispose()
    }
}
