/*
 * Builds the player store by delegating to a generic StoreFactory. It supplies the injected
 * executor, a Paused starting state and a reducer that turns each MetadataState message into a
 * PlaybackState. StoreWrapper exposes the result as a TextToSpeechPlayerStore.
 */
package texttospeech.player

import store.Mvi
import store.Reducer
import store.StoreFactory

class TextToSpeechPlayerStoreFactory(
    private val storeFactory: StoreFactory,
    val textToSpeechPlayerExecutor: TextToSpeechPlayerExecutor
) {

    object StateReducer : Reducer<PlaybackState, MetadataState> {
        /**
         * The receiver state is ignored, so the message alone decides the result. For example,
         * Loaded(id, title, metadata) becomes ReadyToPlay with the same three values, and Empty
         * becomes Buffering.
         */
        override fun PlaybackState.reduce(msg: MetadataState): PlaybackState {
            return when (msg) {
                MetadataState.Loading -> PlaybackState.Idle
                MetadataState.Hidden -> PlaybackState.Completed
                MetadataState.Empty -> PlaybackState.Buffering
                is MetadataState.Loaded -> PlaybackState.ReadyToPlay(msg.articleId, msg.articleTitle, msg.metadata)
                is MetadataState.Error -> PlaybackState.Error(msg.error)
            }
        }
    }

    fun createStore(): TextToSpeechPlayerStore {
        return StoreWrapper(this)
    }

    class StoreWrapper(
        factory: TextToSpeechPlayerStoreFactory
    ) : TextToSpeechPlayerStore,
        Mvi<PlayerIntent, PlaybackState, Nothing> by factory.storeFactory.create(
            name = "TextToSpeechPlayerStore",
            initialState = PlaybackState.Paused,
            bootstrapper = null,
            executorFactory = { factory.textToSpeechPlayerExecutor },
            reducer = StateReducer
        )
}
