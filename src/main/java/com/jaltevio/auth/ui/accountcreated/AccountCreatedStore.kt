package com.jaltevio.auth.ui.accountcreated

import com.jaltevio.domain.model.auth.AuthException
import e0.d_2

/**
 * Intents, states and labels of the account-created screen; the reducer in
 * AccountCreatedStoreFactory replaces the state outright on every action.
 */
interface AccountCreatedStore :
    d_2<
        AccountCreatedStore.AccountCreatedIntent,
        AccountCreatedStore.AccountCreatedState,
        AccountCreatedStore.AccountCreatedLabel
    > {

    sealed class AccountCreatedIntent {
        data class ResendClicked(val email: String) : AccountCreatedIntent()
        object Continue : AccountCreatedIntent()
        object Back : AccountCreatedIntent()
    }

    sealed class AccountCreatedState {
        object Idle : AccountCreatedState()
        data class Error(val authException: AuthException) : AccountCreatedState()
        object Completed : AccountCreatedState()
    }

    sealed class AccountCreatedLabel {
        object ShowError : AccountCreatedLabel()
        object Navigate : AccountCreatedLabel()
    }
}
