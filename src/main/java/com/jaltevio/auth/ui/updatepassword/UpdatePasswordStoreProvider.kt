/*
 * Builds an MVIKotlin store for the password-update screen, starting in Idle with no bootstrapper.
 * The store factory wires in the injected executor and a reducer that maps each executor message
 * onto a screen state. Callers get the store as UpdatePasswordContract, because the private
 * implementation delegates every Store call to the factory-built store.
 */
package com.jaltevio.auth.ui.updatepassword

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordIntent
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordSideEffect
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordState

class UpdatePasswordStoreProvider(
    private val storeFactory: StoreFactory,
    val updatePasswordExecutor: UpdatePasswordExecutor,
) {
    /**
     * Each call builds a new store, but executorFactory hands back the same executor instance, so
     * all stores made from one provider share it.
     */
    fun createStore(): UpdatePasswordContract =
        UpdatePasswordStoreImpl(this)

    private class UpdatePasswordStoreImpl(
        provider: UpdatePasswordStoreProvider,
    ) : UpdatePasswordContract,
        Store<UpdatePasswordIntent, UpdatePasswordState, UpdatePasswordSideEffect> by
        provider.storeFactory.create(
            name = "UpdatePasswordStore",
            initialState = UpdatePasswordState.Idle,
            bootstrapper = null,
            executorFactory = { provider.updatePasswordExecutor },
            reducer = UpdatePasswordReducer,
        )

    private object UpdatePasswordReducer : Reducer<UpdatePasswordState, UpdatePasswordMessage> {
        // The current state is ignored because each message alone decides the next state; only
        // Failure carries data, its authException, into the state.
        override fun UpdatePasswordState.reduce(msg: UpdatePasswordMessage): UpdatePasswordState =
            when (msg) {
                is UpdatePasswordMessage.Loading -> UpdatePasswordState.Loading

                is UpdatePasswordMessage.Completed.Success -> UpdatePasswordState.Completed.Success

                is UpdatePasswordMessage.Idle -> UpdatePasswordState.Idle

                is UpdatePasswordMessage.Completed.Failure ->
                    UpdatePasswordState.Completed.Failure(msg.authException)
            }
    }
}
