/*
 * Declares the MVIKotlin store contract: intents flow in, State is always one of three values, and
 * labels carry one-off signals out.
 */
package com.jaltevio.auth.ui.accountcreated

import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException

interface AccountCreatedStore :
    Store<
        AccountCreatedStore.Intent,
        AccountCreatedStore.State,
        AccountCreatedStore.Label
    > {

    sealed class Intent {
        data class Resend(val email: String) : Intent()
        object Continue : Intent()
        object ClearAndRestart : Intent()
    }

    // The reducer replaces the whole state for each message, so Error holds only the latest
    // exception.
    sealed class State {
        object Idle : State()
        data class Error(val authException: AuthException) : State()
        object Completed : State()
    }

    sealed class Label {
        object RegistrationCleared : Label()
        object Loading : Label()
    }
}
