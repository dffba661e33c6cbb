/*
 * Declares the MVIKotlin store contract for the login-or-register screen: the intents the view
 * sends in, the states it renders, and one-off labels.
 */
package com.jaltevio.auth.ui.loginregister

import app.auth3.SsoProvider
import auth.LoginService
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo

internal interface LoginOrRegisterStore : Store<LoginOrRegisterStore.Intent,
    LoginOrRegisterStore.State, LoginOrRegisterStore.Label> {

    sealed class Intent {
        object RegisterClicked : Intent()

        object LoginClicked : Intent()

        /**
         * The click carries the LoginService to use, so the store receives it with each intent
         * instead of at construction.
         */
        data class SocialButtonClicked(val socialNetwork: SsoProvider, val loginActivityRepository: LoginService) : Intent()

        data class ObserveSocialLogin(val ssoEventOrigin: SsoEventOrigin) : Intent()
    }

    sealed class State {
        object Idle : State()

        object Loading : State()

        /**
         * socialNetwork is nullable, so Show can hold no provider list as well as an empty one.
         */
        data class Show(val socialNetwork: List<SsoProvider>?) : State()

        data class Logged(val userInfo: UserInfo?, val shouldPopBackstack: Boolean) : State()

        data class Error(val authException: AuthException, val shouldHideSocial: Boolean) : State()
    }

    sealed class Label {
        object Registered : Label()

        object Dismissed : Label()
    }
}
