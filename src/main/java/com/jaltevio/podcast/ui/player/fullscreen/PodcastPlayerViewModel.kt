/*
 * Holds one player store from the factory for the view model's lifetime and disposes it in
 * onCleared. onViewCreated binds, for the view lifecycle from create to destroy, store states to
 * the fragment's render, labels to its side-effect handler and mapped view events to the store.
 * restoreConnection sends the service connection straight to the store, outside that binding.
 */
package com.jaltevio.podcast.ui.player.fullscreen

import android.support.v4.media.MediaBrowserCompat
import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayer.Intent2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PodcastPlayerViewModel(factory: PodcastPlayerFactory) : ViewModel() {

    private val store = factory.create()

    fun onViewCreated(view: PodcastPlayerFragment, lifecycle: Lifecycle) {
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo { view.render(it) }
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map(intentMapper) bindTo store
        }
    }

    fun restoreConnection(mediaBrowser: MediaBrowserCompat?, onConnected: Flow<Any>) {
        store.accept(Intent2.ConnectService(mediaBrowser, onConnected))
    }

    /**
     * One intent per event, mostly passing the event's media controller through; the when is
     * exhaustive, so a new PlayerEvent must be mapped here before it compiles.
     */
    private val intentMapper: (PlayerEvent) -> Intent2 = { event ->
        when (event) {
            is PlayerEvent.SetupPodcastPlayer -> Intent2.SetupPodcastPlayer(
                event.mediaBrowserCompat, event.mediaDescription, event.openedFromCard, event.playerImageWidth
            )
            is PlayerEvent.LoadPodcast -> Intent2.LoadPodcast(event.mediaController)
            is PlayerEvent.UnregisterCallback -> Intent2.UnregisterCallback(event.mediaController)
            is PlayerEvent.OnSkipToNextClicked -> Intent2.OnSkipToNext(event.mediaController)
            is PlayerEvent.OnSkipToPreviousClicked -> Intent2.OnSkipToPrevious(event.mediaController)
            is PlayerEvent.OnSeekForwardClicked -> Intent2.OnSeekForward(event.mediaController)
            is PlayerEvent.OnSeekBackwardClicked -> Intent2.OnSeekBackward(event.mediaController)
            is PlayerEvent.OnSeekBarStopTouched -> Intent2.OnSeekBarStop(event.mediaController, event.progress)
            is PlayerEvent.OnPlayOrPauseButtonClicked -> Intent2.OnPlayOrPause(event.mediaController)
            // Idle is an object matched by equality and the only event with no payload; it maps to
            // OnSeekBarStart.
            PlayerEvent.Idle -> Intent2.OnSeekBarStart
        }
    }

    override fun onCleared() {
        store.dispose()
    }
}
