/*
 * Builds the login-or-register store. The injected factory creates an Mvi instance from a loading
 * initial state, a bootstrapper, the held executor and a stateless reducer, and the store class
 * delegates every call to it.
 */
package com.jaltevio.auth.ui.loginregister

import bootstrap.Bootstrapper
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.Intent
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.Label
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.State
import mvi.Mvi
import mvi.Reducer
import mvi.StoreFactory

internal class LoginOrRegisterFeature(
    private val storeFactory: StoreFactory,
    val loginOrRegisterExecutor: LoginOrRegisterExecutor,
) {

    /**
     * Each call builds a new store, but all stores share the one executor instance that the
     * factory lambda returns.
     */
    fun createStore(): LoginOrRegisterStore =
        LoginOrRegisterStoreImpl()

    private class LoginOrRegisterBootstrapper : Bootstrapper<LoginOrRegisterMessage>() {
        override fun invoke() {
            dispatch(LoginOrRegisterMessage.Acknowledged)
        }
    }

    private object LoginOrRegisterReducer : Reducer<State, LoginOrRegisterMsg> {
        /**
         * The result depends only on the message, never on the receiver state; payload fields are
         * copied unchanged into the new state.
         */
        override fun State.reduce(msg: LoginOrRegisterMsg): State =
            when (msg) {
                LoginOrRegisterMsg.IdleMsg -> State.Idle
                is LoginOrRegisterMsg.SocialNetworksMsg -> State.Show(msg.socialNetwork)
                is LoginOrRegisterMsg.ErrorMsg -> State.Error(msg.authException, msg.shouldHideSocial)
                is LoginOrRegisterMsg.LoggedMsg -> State.Logged(msg.userInfo, msg.shouldPopBackstack)
            }
    }

    /**
     * Inner so the delegate expression can read the outer storeFactory and executor; the delegate
     * is created when each instance is constructed.
     */
    private inner class LoginOrRegisterStoreImpl : LoginOrRegisterStore,
        Mvi<Intent, State, Label> by storeFactory.create(
            name = "LoginOrRegisterStore",
            initialState = State.Loading,
            bootstrapper = LoginOrRegisterBootstrapper(),
            executorFactory = { loginOrRegisterExecutor },
            reducer = LoginOrRegisterReducer,
        )
}
