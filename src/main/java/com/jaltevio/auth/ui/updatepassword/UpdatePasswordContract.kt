/*
 * Declares the MVIKotlin store contract for setting a new password: one reset intent comes in, one
 * started side effect goes out, and the state is loading, idle or completed with either success or
 * an AuthException failure.
 */
package com.jaltevio.auth.ui.updatepassword

import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException

interface UpdatePasswordContract : Store<UpdatePasswordContract.UpdatePasswordIntent,
                                         UpdatePasswordContract.UpdatePasswordState,
                                         UpdatePasswordContract.UpdatePasswordSideEffect> {

    sealed class UpdatePasswordIntent {
        /**
         * The error texts travel with the intent because the executor copies them into the
         * AuthException labels when validation fails.
         */
        data class ResetPassword(
            val token: String,
            val password: String,
            val confirmPassword: String,
            val notMatchingErrorText: String,
            val notEmptyErrorText: String
        ) :
            UpdatePasswordIntent()
    }

    sealed class UpdatePasswordSideEffect {
        object PasswordResetStarted : UpdatePasswordSideEffect()
    }

    sealed class UpdatePasswordState {

        object Loading : UpdatePasswordState()

        object Idle : UpdatePasswordState()

        sealed class Completed : UpdatePasswordState() {
            object Success : Completed()
            data class Failure(val authException: AuthException) : Completed()
        }
    }
}
