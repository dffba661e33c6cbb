package com.jaltevio.auth.ui.loginemail

import com.jaltevio.auth.ui.loginemail.HeadingType.State
import com.jaltevio.auth.ui.loginemail.HeadingType.WelveRixIntent
import com.jaltevio.auth.ui.loginemail.HeadingType.WelveRixMessage
import e0.c_2
import e0.d_2
import e0.g_2

class WelveRixStoreFactory(
    private val storeFactory: g_2,
    private val loginEmailExecutor: LoginEmailExecutor
) {

    fun create(): HeadingType =
        object : HeadingType, d_2<WelveRixIntent, State, WelveRixMessage> by storeFactory.a(
            name = "LoginEmailStore",
            initialState = State.Idle,
            executorFactory = { loginEmailExecutor },
            reducer = ReducerImpl
        ) {}

    private object ReducerImpl : c_2<State, LeadMediaContract> {
        override fun State.a(msg: LeadMediaContract): State =
            when (msg) {
                is LeadMediaContract.Failed -> State.Error(msg.exception)
                is LeadMediaContract.Succeeded -> State.Success(msg.userInfo)
                is LeadMediaContract.ParamsReady -> State.FormState(msg.email, msg.redirectFromLinking)
            }
    }
}
