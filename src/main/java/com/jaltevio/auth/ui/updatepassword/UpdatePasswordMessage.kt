/*
 * Lists the internal messages the executor dispatches, matching the contract's states one for one:
 * loading, idle, and completed as success or failure.
 */
package com.jaltevio.auth.ui.updatepassword

import com.jaltevio.domain.model.auth.AuthException

sealed class UpdatePasswordMessage {

    object Loading : UpdatePasswordMessage()

    object Idle : UpdatePasswordMessage()

    sealed class Completed : UpdatePasswordMessage() {
        object Success : Completed()
        data class Failure(val authException: AuthException) : Completed()
    }
}
