/*
 * Declares the forgot-password store contract: the intents the screen can send, an email
 * submission or a cancel, and the states it renders. Labels are typed Nothing, so all output goes
 * through State.
 */
package com.jaltevio.auth.ui.forgotpassword

import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException

interface ForgotPasswordStore : Store<ForgotPasswordStore.Intent, ForgotPasswordStore.State, Nothing> {

    sealed class Intent {
        data class ResetPassword(val email: String) : Intent()
        object Cancel : Intent()
    }

    sealed class State {
        object Loading : State()
        object Submitting : State()
        object Success : State()
        /**
         * Generic keeps the AuthException behind the failure, while EmailNotFound carries none.
         */
        data class Error(val errorType: ErrorType) : State()

        sealed class ErrorType {
            data class Generic(val authException: AuthException) : ErrorType()
            object EmailNotFound : ErrorType()
        }
    }
}
