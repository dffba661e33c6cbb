/*
 * Holds the player store for a fragment and wires it to the view: states and labels go to the
 * view, and view events are mapped to store intents. The store lives as long as the ViewModel and
 * is disposed when the ViewModel is cleared.
 */
package com.jaltevio.video.jwplayer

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

class JwPlayerViewModel(
    jwPlayerExecutor: JwPlayerExecutor
) : ViewModel() {

    private val store =
        JwPlayerStoreFactory(LoggingStoreFactory(DefaultStoreFactory()), jwPlayerExecutor).createStore()

    fun onViewCreated(view: JwPlayerFragment, lifecycle: Lifecycle) {
        // The bindings start when the given lifecycle is created and stop when it is destroyed;
        // each call adds a new set of bindings to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo { view.accept(it) }
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map { intentMapper(it) } bindTo { store.accept(it) }
        }
    }

    /**
     * Names differ between the two sides, e.g. OnVideoStart becomes Pause and OnVideoComplete
     * becomes Resume, so follow the executor for the effect.
     */
    private val intentMapper: (event: VideoEvent) -> JwPlayerStore.Intent = { event ->
        when (event) {
            is VideoEvent.SetupPlayer -> JwPlayerStore.Intent.SetupPlayer(
                event.videoInput,
                event.contentUrl
            )
            VideoEvent.OnVideoReady -> JwPlayerStore.Intent.Reset
            VideoEvent.OnVideoStart -> JwPlayerStore.Intent.Pause
            VideoEvent.OnVideoStop -> JwPlayerStore.Intent.Retry
            VideoEvent.OnVideoComplete -> JwPlayerStore.Intent.Resume
            is VideoEvent.OnVideoError -> JwPlayerStore.Intent.TrackVideoError(event.message)
            VideoEvent.OnVideoPause -> JwPlayerStore.Intent.Release
            is VideoEvent.OnVideoProgress -> JwPlayerStore.Intent.TrackVideoProgress(event.videoMetadataId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }
}
