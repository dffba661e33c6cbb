/*
 * Connects a topics pager view to an MVIKotlin store that is built from the given executor and
 * wrapped in logging. The reducer turns the view's events into store intents, and the store's
 * states and labels flow back to the view; these bindings hold between the lifecycle's create and
 * destroy. App-wide EventBus events separately trigger refresh or dismiss intents for as long as
 * the view model's scope lives. When the view model is cleared, the store is disposed, so no
 * intents should reach it afterwards.
 */
package com.jaltevio.topic.ui.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import events.Event
import events.EventBus
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TopicsPagerViewModel(
    topicsPagerExecutor: TopicsPagerExecutor,
    private val mainContext: k0_2
) : ViewModel() {

    /**
     * The store is created once per view model and shared by every binding from onViewCreated and
     * by the event collector.
     */
    private val store = TopicsPagerStoreFactory(
        storeFactory = LoggingStoreFactory(DefaultStoreFactory()),
        topicsPagerExecutor = topicsPagerExecutor
    ).createStore()

    // Maps the view's intents to store intents.
    private val reducer = { intent: TopicPagerIntent ->
        when (intent) {
            is TopicPagerIntent.TopicSelectedUserIntent ->
                TopicsPagerStore.Intent.TopicChangedIntent(intent.currentTopic)
            is TopicPagerIntent.TopicOpenedUserIntent ->
                TopicsPagerStore.Intent.TopicOpenedIntent(intent.topicKey, intent.topicName)
            is TopicPagerIntent.CurrentTopicIdUserIntent ->
                TopicsPagerStore.Intent.RestoreViewPagerPositionIntent(intent.currentTopicId)
            // Retry and close send the same non-refreshing load, while refresh below adds true as
            // the second argument.
            TopicPagerIntent.RetryIntent,
            TopicPagerIntent.CloseIntent ->
                TopicsPagerStore.Intent.LoadTopicsIntent(false)
            TopicPagerIntent.LoadMoreIntent ->
                TopicsPagerStore.Intent.BackPressedIntent
            TopicPagerIntent.RefreshIntent ->
                TopicsPagerStore.Intent.LoadTopicsIntent(false, true)
        }
    }

    init {
        // Reacts to app-wide events that affect the topics shown in the pager.
        viewModelScope.launch {
            EventBus.events.filter {
                it is Event.SelectedTopicsUpdated || it is Event.Stopped
            }.collect {
                // Only the two filtered event types get here, so any event that is not
                // SelectedTopicsUpdated is Stopped.
                if (it is Event.SelectedTopicsUpdated) {
                    store.accept(TopicsPagerStore.Intent.RefreshIntent)
                } else {
                    store.accept(TopicsPagerStore.Intent.DismissIntent)
                }
            }
        }
    }

    val topicIds = MutableSharedFlow<String>()

    fun onViewCreated(view: TopicsPagerFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY connects on create and disconnects on destroy, so each new view lifecycle
        // gets fresh bindings to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, mainContext) {
            store.states bindTo view
            store.labels bindTo { label -> view.handleLabel(label) }
            view.events.map(reducer) bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }

    fun refresh() {
        store.accept(TopicsPagerStore.Intent.ConfirmIntent)
    }
}
