/*
 * Assembles the YouTube store with MVIKotlin's StoreFactory. The store starts in State.Idle, the
 * bootstrapper dispatches SetupOutcome.Ready, the executor answers with PlayerSetup.SetupPlayer,
 * and the reducer turns that into State.Initializing. YoutubeStoreImpl forwards every
 * YoutubeFeature member to the wrapped store.
 */
package com.jaltevio.video.youtube

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.video.youtube.YoutubeFeature.Intent
import com.jaltevio.video.youtube.YoutubeFeature.State
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer

class YoutubeStoreProvider(
    private val storeFactory: StoreFactory,
    val youtubeExecutor: YoutubeExecutor,
) {

    fun createStore(): YoutubeFeature = YoutubeStoreImpl()

    inner class YoutubeStoreImpl : YoutubeFeature {
        // executorFactory returns the same youtubeExecutor each time, so every store built by
        // createStore shares that one instance.
        private val store =
            storeFactory.create<Intent, SetupOutcome, PlayerSetup, State, Nothing>(
            name = "YoutubeStore",
            initialState = State.Idle,
            bootstrapper = YoutubeBootstrapper(),
            executorFactory = { youtubeExecutor },
            reducer = YoutubeReducer)

        // The bootstrapper runs when the wrapped store is initialized, so the move out of Idle
        // waits for this call.
        override fun init() {
            store.init()
        }

        override fun dispose() {
            store.dispose()
        }

        override fun accept(event: Intent) {
            dispatch(event)
        }

        override fun states(observer: Observer<State>): Disposable =
            store.states(observer)

        override fun labels(observer: Observer<Nothing>): Disposable =
            store.labels(observer)

        override val state get() = store.state

        override val isDisposed get() = store.isDisposed

        private fun dispatch(event: Intent) {
            store.accept(event)
        }
    }

    private class YoutubeBootstrapper : CoroutineBootstrapper<SetupOutcome>() {
        override fun invoke() {
            dispatch(SetupOutcome.Ready)
        }
    }

    private object YoutubeReducer :
        Reducer<State, PlayerSetup> {
        /**
         * The current state is ignored, and any SetupPlayer message replaces it with Initializing
         * holding the message's license.
         */
        override fun State.reduce(
            msg: PlayerSetup
        ): State =
            when (msg) {
                is PlayerSetup.SetupPlayer -> State.Initializing(msg.license)
            }
    }
}
