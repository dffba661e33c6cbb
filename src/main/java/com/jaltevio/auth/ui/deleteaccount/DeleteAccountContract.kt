/*
 * Declares the intents, one-off effects and states of the MVIKotlin store for deleting an account.
 * The UI sends intents, gets effects as one-shot events such as loading or errors, and renders
 * State.
 */
package com.jaltevio.auth.ui.deleteaccount

import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo

internal interface DeleteAccountContract :
    Store<DeleteAccountContract.Intent, DeleteAccountContract.State, DeleteAccountContract.Effect> {

    sealed class Intent {
        data class DeleteAccountClicked(val userInfo: UserInfo) : Intent()
        object Dismiss : Intent()
    }

    sealed class Effect {
        /**
         * userInfo defaults to null, so an error raised before any user is known can omit it;
         * State.Error, by contrast, always requires one.
         */
        class ShowError(
            val userInfo: UserInfo? = null,
            val authException: AuthException
        ) : Effect()

        object ShowLoading : Effect()

    }

    sealed class State {
        object Idle : State()
        object Loading : State()

        data class Error(
            val userInfo: UserInfo,
            val authException: AuthException) :
            State()

        data class AccountDeleted(
            val userInfo: UserInfo,
            val result: Boolean
        ) : State()

        data class Show(val userInfo: UserInfo) : State()

    }
}
