/*
 * Builds an MVIKotlin store for the web content screen. The bootstrapper dispatches a Dismiss
 * action at startup, the injected executor turns intents and actions into messages, and the
 * reducer maps those messages to a Show or Hidden state. The store starts in Idle. Each
 * createStore call makes a new store, but every one of them receives the same executor instance,
 * because executorFactory returns the same constructor field each time.
 */
package com.jaltevio.myaccount.ui.webcontent

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.myaccount.ui.webcontent.WebContentStore.Intent
import com.jaltevio.myaccount.ui.webcontent.WebContentStore.Label
import com.jaltevio.myaccount.ui.webcontent.WebContentStore.WebContentState

class WebContentStoreProvider(
    private val storeFactory: StoreFactory,
    val webContentExecutor: WebContentExecutor,
) {
    private class InitStoreAction : CoroutineBootstrapper<WebContentAction>() {
        override fun invoke() {
            // Runs once when the store initialises, and the executor decides which message, if
            // any, Dismiss produces.
            dispatch(WebContentAction.Dismiss)
        }
    }

    fun createStore(): WebContentStore = WebContentStoreImpl()

    /**
     * OpenPage carries both the toolbar title id and the url into Show, while CloseScreen always
     * yields Hidden. Idle is never produced here, so it can only be the initial state.
     */
    private object WebContentReducer : Reducer<WebContentState, WebContentMessage> {
        override fun WebContentState.reduce(msg: WebContentMessage) =
            when (msg) {
                is WebContentMessage.OpenPage -> WebContentState.Show(
                    msg.toolbarTitleId,
                    msg.url
                )
                WebContentMessage.CloseScreen -> WebContentState.Hidden
            }
    }

    /**
     * An inner class, so it reads the provider's storeFactory and webContentExecutor when it is
     * constructed, and delegates every Store call to the store created then.
     */
    inner class WebContentStoreImpl :
        WebContentStore,
        com.arkivanov.mvikotlin.core.store.Store<Intent, WebContentState, Label> by storeFactory.create(
            name = "WebContentStore",
            initialState = WebContentState.Idle,
            bootstrapper = InitStoreAction(),
            executorFactory = { webContentExecutor },
            reducer = WebContentReducer
        )
}
