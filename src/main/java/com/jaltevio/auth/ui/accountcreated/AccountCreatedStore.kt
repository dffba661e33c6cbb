package com.jaltevio.auth.ui.accountcreated

import com.jaltevio.domain.model.auth.AuthException
import e0.d_2

/**
 * Intents, states and labels of the account-created screen; the reducer in
 * AccountCreatedStoreFactory replaces the state outright on every action.
 */
interface AccountCreatedStore :
    d_2<
        AccountCreatedStore.Intent,
        AccountCreatedStore.State,
        AccountCreatedStore.Label
    > {

    sealed class Intent {
        data class Resend(val email: String) : Intent()
        object Continue : Intent()
        object ClearAndRestart : Intent()
    }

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
