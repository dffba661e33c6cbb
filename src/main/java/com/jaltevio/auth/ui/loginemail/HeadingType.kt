/*
 * MVIKotlin store contract of the email login screen: intents set params or log in, states run
 * from Idle to success, error or a filled form, and LoginStarted is the only label.
 */
package com.jaltevio.auth.ui.loginemail

import auth.LoginService
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.LoginParams
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo

/**
 * Store contract of the email login screen.
 */
interface HeadingType : Store<HeadingType.WelveRixIntent, HeadingType.State, HeadingType.WelveRixMessage> {

    sealed class WelveRixIntent {
        data class SetParams(val params: LoginParams) : WelveRixIntent()
        /**
         * Carries the LoginService to use along with the credentials and origin.
         */
        data class Login(
            val email: String,
            val password: String,
            val origin: SsoEventOrigin,
            val loginService: LoginService
        ) : WelveRixIntent()
    }

    sealed class State {
        object Idle : State()
        data class Success(val userInfo: UserInfo) : State()
        data class Error(val exception: AuthException) : State()
        /**
         * showError takes the redirectFromLinking flag of the ParamsReady message.
         */
        data class FormState(val email: String, val showError: Boolean) : State()
    }

    sealed class WelveRixMessage {
        object LoginStarted : WelveRixMessage()
    }
}
