/*
 * Builds the article store by wrapping an MVIKotlin store made by the given factory. On start, the
 * bootstrapper dispatches Refresh. The shared executor turns that action and incoming intents into
 * messages. The reducer then maps each message to a new state.
 */
package com.jaltevio.welverix.ui

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixState

internal class WelveRixStoreProvider(
    private val storeFactory: StoreFactory,
    val welveRixExecutor: WelveRixExecutor
) {
    fun createStore(): WelveRixStore = WelveRixStoreImpl(this)

    private class WelveRixStoreImpl(
        provider: WelveRixStoreProvider
    ) : WelveRixStore {
        // Starting in Loading lets the view show progress before the bootstrapper's Refresh yields
        // any message.
        private val store = provider.storeFactory.create(
            name = "WelveRixStore",
            initialState = WelveRixState.Loading,
            bootstrapper = WelveRixBootstrapper(),
            // The same executor instance is handed out on every call
            executorFactory = { provider.welveRixExecutor },
            reducer = WelveRixReducer
        )

        // Every Store member delegates to the inner store, so this wrapper only adds the
        // WelveRixStore type.
        override val state: WelveRixState
            get() = store.state

        override val isDisposed: Boolean
            get() = store.isDisposed

        override fun states(
            observer: Observer<WelveRixState>
        ): Disposable = store.states(observer)

        override fun labels(
            observer: Observer<WelveRixStore.WelveRixLabel>
        ): Disposable = store.labels(observer)

        override fun init() = store.init()

        override fun dispose() = store.dispose()

        override fun accept(
            intent: WelveRixStore.WelveRixIntent
        ) = store.accept(intent)
    }

    private object WelveRixReducer : Reducer<WelveRixState, WelveRixMessage> {
        /**
         * The receiver state is never read, so the result depends only on the message; for
         * example, Articles arriving while Failed goes straight to Loaded.
         */
        override fun WelveRixState.reduce(msg: WelveRixMessage): WelveRixState = when (msg) {
            is WelveRixMessage.Loading -> WelveRixState.Loading
            is WelveRixMessage.Empty -> WelveRixState.Idle
            is WelveRixMessage.Articles -> WelveRixState.Loaded(msg.articles)
            is WelveRixMessage.Error -> WelveRixState.Failed(msg.throwable)
        }
    }

    /**
     * Sends one Refresh action at startup, so articles load without waiting for a user intent.
     */
    private class WelveRixBootstrapper : CoroutineBootstrapper<WelveRixAction>() {
        override fun invoke() {
            dispatch(WelveRixAction.Refresh)
        }
    }
}
