/*
 * Connects a WelveRix store to a fragment and to the app-wide event bus. The store is built once
 * per view model through a logging store factory. A bus listener sends a Refresh intent on each
 * Started event. bind wires store states and labels into the view and turns view events into
 * intents. The store is disposed when the view model is cleared.
 */
package com.jaltevio.welverix.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import events.Event
import events.EventBus
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixIntent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class WelveRixViewModel(
    welveRixExecutor: WelveRixExecutor
) : ViewModel() {

    private val store = WelveRixStoreProvider(
        LoggingStoreFactory(DefaultStoreFactory()),
        welveRixExecutor
    ).createStore()

    private val eventMapper: (ArticleAction) -> WelveRixIntent = Mapper

    init {
        // Collecting in viewModelScope ties this subscription to the view model, so it ends when
        // the view model is cleared.
        viewModelScope.launch {
            EventBus.events
                .filter { it is Event.Started }
                .collectLatest { store.accept(WelveRixIntent.Refresh) }
        }
    }

    internal fun bind(
        view: WelveRixFragment,
        lifecycle: com.arkivanov.essenty.lifecycle.Lifecycle
    ) {
        // CREATE_DESTROY keeps these bindings active from the lifecycle's create to its destroy,
        // so they stay connected while the view is stopped.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map(eventMapper) bindTo store
        }
    }

    /**
     * Each case passes the action's position into its intent, and BookmarkClicked also carries
     * articleUi. A view Refresh becomes the same intent the bus listener sends.
     */
    private object Mapper : (ArticleAction) -> WelveRixIntent {
        override fun invoke(event: ArticleAction) = when (event) {
            is ArticleAction.ArticleClicked -> WelveRixIntent.ArticleClicked(event.position)
            is ArticleAction.CommentClicked -> WelveRixIntent.CommentClicked(event.position)
            is ArticleAction.TagClicked -> WelveRixIntent.TagClicked(event.position)
            is ArticleAction.BookmarkClicked -> WelveRixIntent.BookmarkClicked(event.articleUi, event.position)
            is ArticleAction.NotifyMeClicked -> WelveRixIntent.NotifyMeClicked(event.position)
            ArticleAction.Refresh -> WelveRixIntent.Refresh
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the store here releases it once nothing can use it any more.
        store.dispose()
    }
}
