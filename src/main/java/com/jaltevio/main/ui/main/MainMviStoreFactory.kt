/*
 * Builds the main MVIKotlin store and exposes it as MainContract through Kotlin delegation, so the
 * returned object is the store itself under the contract's type.
 */
package com.jaltevio.main.ui.main

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

class MainMviStoreFactory(
    private val storeFactory: StoreFactory,
    private val mainExecutor: MainExecutor
) {
    /**
     * Each call builds a new store whose initial state holds the two flags; the bootstrapper sends
     * Action.Idle at start, and every store gets the same mainExecutor instance.
     */
    fun create(isMiniPlayerDisplayed: Boolean, isTextToSpeechPlayerDisplayed: Boolean): MainContract =
        object : MainContract, Store<MainContract.Intent, MainContract.State, MainContract.Effect> by storeFactory.create(
            name = "MainStore",
            initialState = MainContract.State(isMiniPlayerDisplayed, isTextToSpeechPlayerDisplayed),
            bootstrapper = SimpleBootstrapper(Action.Idle),
            executorFactory = { mainExecutor },
            reducer = MainReducer
        ) {}

    // The executor publishes no messages, so the state never changes.
    private object MainReducer : Reducer<MainContract.State, Nothing> {
        /**
         * Nothing has no values, so this body can never run.
         */
        override fun MainContract.State.reduce(msg: Nothing): MainContract.State = this
    }
}
