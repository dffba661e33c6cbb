/*
 * Builds the full-screen player store by delegating PodcastPlayer to a store from StoreFactory.
 * The store starts in Label.Loading. A bootstrapper dispatches PodcastPlayerAction.Bootstrap, the
 * supplied executor handles the work, and PlayerReducer turns each PlayerMessage into the next
 * Label.
 */
package com.jaltevio.podcast.ui.player.fullscreen

import store.Mvi
import store.Reducer
import store.StoreFactory
import executor.BaseExecutor

class PodcastPlayerFactory(
    private val storeFactory: StoreFactory,
    val podcastPlayerExecutor: PodcastPlayerExecutor
) {

    /**
     * Dispatches only the Bootstrap action when invoked.
     */
    private class BootstrapExecutor : BaseExecutor<PodcastPlayerAction>() {
        override fun invoke() {
            dispatch(PodcastPlayerAction.Bootstrap)
        }
    }

    /**
     * Each call builds a new store through StoreFactory.create.
     */
    fun create(): PodcastPlayer = PodcastPlayerImpl(this)

    /**
     * The executorFactory lambda returns the factory's single podcastPlayerExecutor, so every
     * store made by this factory shares that executor.
     */
    private class PodcastPlayerImpl(
        factory: PodcastPlayerFactory,
    ) : PodcastPlayer, Mvi<PodcastPlayer.Intent2, PodcastPlayer.Label, PodcastPlayer.PlayerSideEffect>
    by factory.storeFactory.create(
        name = "PodcastPlayerStore",
        initialState = PodcastPlayer.Label.Loading,
        bootstrapper = BootstrapExecutor(),
        executorFactory = { factory.podcastPlayerExecutor },
        reducer = PlayerReducer,
    )

    private object PlayerReducer : Reducer<PodcastPlayer.Label, PlayerMessage> {

        // Ignores the current state and maps each message straight to a Label; for example,
        // PlayerMessage.Stop always yields Label.Stopped.
        override fun PodcastPlayer.Label.reduce(msg: PlayerMessage): PodcastPlayer.Label {
            return when (msg) {
                PlayerMessage.Loading -> PodcastPlayer.Label.Loading
                is PlayerMessage.Error -> PodcastPlayer.Label.Error(errorMessage = msg.errorMessage)
                PlayerMessage.Ready -> PodcastPlayer.Label.Ready
                PlayerMessage.Ended -> PodcastPlayer.Label.Ended
                PlayerMessage.Stop -> PodcastPlayer.Label.Stopped
                PlayerMessage.Pause -> PodcastPlayer.Label.Paused
                PlayerMessage.Close -> PodcastPlayer.Label.Closed
            }
        }
    }

}
