/*
 * Builds the forgot-password store by asking the given StoreFactory for a store with no
 * bootstrapper, Loading as its initial state, the injected executor and a reducer that maps each
 * message straight to a state. StoreImpl forwards each Store call to that inner store, so the
 * result can be typed as ForgotPasswordStore.
 */
package com.jaltevio.auth.ui.forgotpassword

import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.jaltevio.auth.ui.forgotpassword.ForgotPasswordStore.Intent
import com.jaltevio.auth.ui.forgotpassword.ForgotPasswordStore.State

internal class ForgotPasswordStoreFactory(
    private val storeFactory: StoreFactory,
    val forgotPasswordExecutor: ForgotPasswordExecutor
) {

    /**
     * Each call builds a new store, but executorFactory hands every one of them the same executor
     * instance.
     */
    fun createStore(): ForgotPasswordStore =
        StoreImpl(
            this
        )

    private class StoreImpl(factory: ForgotPasswordStoreFactory) : ForgotPasswordStore {

        // The auto-init flag is left at the factory's default.
        private val store =
            factory.storeFactory.create(
                "ForgotPasswordStore",
                initialState = State.Loading,
                bootstrapper = null,
                executorFactory = { factory.forgotPasswordExecutor },
                reducer = Reducer
            )

        override fun accept(intent: Intent) = store.accept(intent)

        override fun states(observer: Observer<State>): Disposable =
            store.states(observer)

        override fun labels(
            observer: Observer<Nothing>,
        ): Disposable =
            store.labels(observer)

        override val state get() = store.state
        override val isDisposed get() = store.isDisposed
        override fun init() = store.init()
        override fun dispose() = store.dispose()
    }

    private object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<State, ForgotPasswordMsg> {

        /**
         * The current state is ignored and each message alone decides the next one. For example,
         * Failed(e) always yields Error(Generic(e)), and Reset returns to Loading even after
         * Success.
         */
        override fun State.reduce(msg: ForgotPasswordMsg): State {
            return when (msg) {
                ForgotPasswordMsg.Reset -> State.Loading
                ForgotPasswordMsg.Submitting -> State.Submitting
                ForgotPasswordMsg.Succeeded -> State.Success
                is ForgotPasswordMsg.Failed -> State.Error(
                    State.ErrorType.Generic(
                        msg.authException
                    )
                )
                ForgotPasswordMsg.EmailNotFound -> State.Error(State.ErrorType.EmailNotFound)
            }
        }
    }
}
