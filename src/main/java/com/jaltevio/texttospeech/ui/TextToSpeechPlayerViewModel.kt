/*
 * Pairs a lazily built MVIKotlin player store with a PlaybackManager. onViewCreated binds the
 * store to a fragment: store states go to the view, and view events go back into the store after
 * stateMapper turns them into intents. loadArticle, play, pause and stop call only the
 * PlaybackManager and never touch the store. onCleared disposes the store only if it was ever
 * created.
 */
package com.jaltevio.texttospeech.ui

import androidx.lifecycle.ViewModel
import app.config.FlavorConfig
import backend.StoreBackend
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import manager.PlaybackManager
import playback.PlaybackItem
import store.DelegatingStoreFactory
import texttospeech.player.PlayerIntent
import texttospeech.player.TextToSpeechPlayerEvent
import texttospeech.player.TextToSpeechPlayerExecutor
import texttospeech.player.TextToSpeechPlayerFragment
import texttospeech.player.TextToSpeechPlayerStore
import texttospeech.player.TextToSpeechPlayerStoreFactory

class TextToSpeechPlayerViewModel(
    executor: TextToSpeechPlayerExecutor,
    flavor: FlavorConfig,
    private val playbackManager: PlaybackManager,
) : ViewModel() {
    /**
     * Held as a Lazy object rather than only a delegate, so onCleared can check isInitialized
     * without building a store just to dispose it.
     */
    private val playerLazy = lazy<TextToSpeechPlayerStore> {
        TextToSpeechPlayerStoreFactory(
            DelegatingStoreFactory(StoreBackend()),
            executor
        ).createStore()
    }
    private val player: TextToSpeechPlayerStore by playerLazy

    // Turns view events into store intents
    private val stateMapper: (TextToSpeechPlayerEvent) -> PlayerIntent = {
        when (it) {
            is TextToSpeechPlayerEvent.PlayTrack -> PlayerIntent.PlayArticle(
                articleId = it.articleId,
                articleTitle = it.articleTitle,
                publisher = flavor.storeId
            )
            is TextToSpeechPlayerEvent.PauseTrack -> PlayerIntent.Pause
            is TextToSpeechPlayerEvent.StopTrack -> PlayerIntent.StopArticle(it.articleId)
        }
    }

    /**
     * Uses the metadata's audio and image links, and every item starts at position 0.
     */
    private fun createPlaybackItem(
        articleId: String,
        articleTitle: String,
        metadata: TextToSpeechMetadata,
    ): PlaybackItem =
        PlaybackItem(
            id = articleId,
            articleTitle = articleTitle,
            imageUrl = metadata.urls.image,
            url = metadata.urls.audio,
            position = 0L
        )

    fun loadArticle(
        articleId: String,
        articleTitle: String,
        metadata: TextToSpeechMetadata
    ) {
        playbackManager.load(createPlaybackItem(articleId, articleTitle, metadata))
    }

    fun onViewCreated(view: TextToSpeechPlayerFragment, lifecycle: Lifecycle) {
        // The bindings start when the lifecycle is created and stop when it is destroyed.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            player.states bindTo view
            // Labels are collected by an empty handler, so any label the store publishes is
            // dropped.
            player.labels bindTo {}
            // Maps each view event to a PlayerIntent before it reaches the store. PlayTrack also
            // gains the flavor's storeId as publisher.
            StateMappingFlow(view.events, this@TextToSpeechPlayerViewModel) bindTo player
        }
    }

    val currentItem: PlaybackItem?
        get() = playbackManager.currentItem()

    val isPlaying: Boolean get() = playbackManager.isPlaying()

    fun pause() {
        playbackManager.setPlaying(false)
    }

    fun play() {
        playbackManager.setPlaying(true)
    }

    fun stop() {
        playbackManager.stop()
    }

    override fun onCleared() {
        // Only onViewCreated reads player, so the store exists only if a view was bound; reading
        // it here would create it.
        if (playerLazy.isInitialized()) {
            player.dispose()
        }
        super.onCleared()
    }

    // Flow of view events mapped through stateMapper
    private class StateMappingFlow(
        private val source: Flow<TextToSpeechPlayerEvent>,
        private val model: TextToSpeechPlayerViewModel
    ) : Flow<PlayerIntent> {
        /**
         * Each collect subscribes to source again and maps events one at a time.
         */
        override suspend fun collect(collector: FlowCollector<PlayerIntent>) =
            source.collect(StateMappingCollector(collector, model))
    }

    private class StateMappingCollector(
        private val collector: FlowCollector<PlayerIntent>,
        private val model: TextToSpeechPlayerViewModel
    ) : FlowCollector<TextToSpeechPlayerEvent> {
        /**
         * Mapping runs inside the collector's own emit, with no buffering or dispatcher change.
         */
        override suspend fun emit(value: TextToSpeechPlayerEvent) {
            collector.emit(model.stateMapper(value))
        }
    }
}
