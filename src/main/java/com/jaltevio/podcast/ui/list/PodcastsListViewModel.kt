/*
 * Creates one podcast list store per view model and keeps it across view recreation, disposing it
 * only in onCleared. bind ties store states to the fragment's rendering, labels to its side-effect
 * handler and mapped view events to the store, for the view lifecycle from create to destroy.
 * connect bypasses that binding and sends the service connection to the store directly.
 */
package com.jaltevio.podcast.ui.list

import android.support.v4.media.MediaBrowserCompat
import androidx.lifecycle.ViewModel
import app.podcast.ui.PodcastContract.Action
import app.podcast.ui.PodcastEvent
import app.podcast.ui.PodcastListStoreProvider
import app.podcast.ui.PodcastsListFragment
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PodcastsListViewModel(storeProvider: PodcastListStoreProvider) : ViewModel() {

    private val store = storeProvider.createStore()

    fun bind(view: PodcastsListFragment, lifecycle: Lifecycle) {
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map(actionMapper) bindTo store
        }
    }

    fun connect(mediaBrowser: MediaBrowserCompat?, onConnected: Flow<Any>) {
        store.accept(Action.ConnectService(mediaBrowser, onConnected))
    }

    /**
     * Declared after store but initialised in the constructor, so it is ready before any bind
     * call; the when is exhaustive over PodcastEvent, so a new event type will not compile until
     * it is mapped here.
     */
    private val actionMapper: (PodcastEvent) -> Action = { event ->
        when (event) {
            is PodcastEvent.OnPodcastClicked -> Action.OpenPodcast(event.podcastModel)
            is PodcastEvent.OnPodcastMediaClicked -> Action.PlayPodcast(event.podcastModel, event.mediaController)
            is PodcastEvent.SetupData -> Action.SetupData(event.topicKey, event.mediaBrowser)
            is PodcastEvent.UnregisterCallback -> Action.UnregisterCallback(event.controller)
            is PodcastEvent.LoadPodcasts -> Action.LoadPodcasts(event.controller, event.swipeToRefreshListener)
            is PodcastEvent.RetrievePlayStoreIntent -> Action.RetrievePlayStoreIntent(event.packageName)
        }
    }

    override fun onCleared() {
        store.dispose()
    }
}
