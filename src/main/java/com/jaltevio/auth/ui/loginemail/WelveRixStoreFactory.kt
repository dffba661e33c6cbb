/*
 * Builds the email login store from the given executor and a reducer that maps each executor
 * message straight to a State.
 */
package com.jaltevio.auth.ui.loginemail

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.jaltevio.auth.ui.loginemail.HeadingType.State
import com.jaltevio.auth.ui.loginemail.HeadingType.WelveRixIntent
import com.jaltevio.auth.ui.loginemail.HeadingType.WelveRixMessage

class WelveRixStoreFactory(
    private val storeFactory: StoreFactory,
    private val loginEmailExecutor: LoginEmailExecutor
) {

    /**
     * No bootstrapper is given, so the store stays Idle until the first intent reaches the
     * executor.
     */
    fun create(): HeadingType =
        object : HeadingType, Store<WelveRixIntent, State, WelveRixMessage> by storeFactory.create(
            name = "LoginEmailStore",
            initialState = State.Idle,
            executorFactory = { loginEmailExecutor },
            reducer = ReducerImpl
        ) {}

    private object ReducerImpl : Reducer<State, LeadMediaContract> {
        /**
         * The previous state is ignored, e.g. ParamsReady(email, true) becomes FormState(email,
         * showError = true) from any state.
         */
        override fun State.reduce(msg: LeadMediaContract): State =
            when (msg) {
                is LeadMediaContract.Failed -> State.Error(msg.exception)
                is LeadMediaContract.Succeeded -> State.Success(msg.userInfo)
                is LeadMediaContract.ParamsReady -> State.FormState(msg.email, msg.redirectFromLinking)
            }
    }
}
