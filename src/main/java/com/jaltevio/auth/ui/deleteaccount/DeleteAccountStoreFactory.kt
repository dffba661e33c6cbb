/*
 * Builds the delete-account store: the executor turns intents into LeadMediaContract messages and
 * ReducerImpl turns each message into the next State.
 */
package com.jaltevio.auth.ui.deleteaccount

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.jaltevio.auth.ui.deleteaccount.DeleteAccountContract.Effect
import com.jaltevio.auth.ui.deleteaccount.DeleteAccountContract.Intent
import com.jaltevio.auth.ui.deleteaccount.DeleteAccountContract.State

internal class DeleteAccountStoreFactory(
    private val storeFactory: StoreFactory,
    private val deleteAccountExecutor: DeleteAccountExecutor
) {

    /**
     * The returned object implements DeleteAccountContract by delegating every Store member to the
     * store built here; the executor lambda hands back one instance, so stores from repeated
     * create calls share that executor.
     */
    fun create(): DeleteAccountContract =
        object : DeleteAccountContract, Store<Intent, State, Effect> by storeFactory.create(
            name = "DeleteAccountStore",
            initialState = State.Idle,
            bootstrapper = SimpleBootstrapper(DeleteAccountOutcome.Idle),
            executorFactory = { deleteAccountExecutor },
            reducer = ReducerImpl
        ) {}

    private object ReducerImpl : Reducer<State, LeadMediaContract> {
        /**
         * The current state is ignored: each message alone picks the next state, and the
         * exhaustive when needs a branch for any new message type.
         */
        override fun State.reduce(msg: LeadMediaContract): State =
            when (msg) {
                is LeadMediaContract.UserLoaded -> State.Show(msg.userInfo)
                is LeadMediaContract.AccountDeleted -> State.AccountDeleted(msg.userInfo, msg.result)
                is LeadMediaContract.DeleteFailed -> State.Error(msg.userInfo, msg.authException)
                LeadMediaContract.Dismiss -> State.Loading
            }
    }
}
