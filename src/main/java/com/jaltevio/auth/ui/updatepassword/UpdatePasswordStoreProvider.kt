package com.jaltevio.auth.ui.updatepassword

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordStore.UpdatePasswordIntent
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordStore.UpdatePasswordSideEffect
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordStore.UpdatePasswordState

class UpdatePasswordStoreProvider(
    private val storeFactory: StoreFactory,
    val updatePasswordExecutor: UpdatePasswordExecutor,
) {
    /**
     * Each call builds a new store, but every store shares the single executor this provider
     * holds.
     */
    fun createStore(): UpdatePasswordStore =
        UpdatePasswordStoreImpl(this)

    private class UpdatePasswordStoreImpl(
        provider: UpdatePasswordStoreProvider,
    ) : UpdatePasswordStore,
        Store<UpdatePasswordIntent, UpdatePasswordState, UpdatePasswordSideEffect> by
        provider.storeFactory.create(
            name = "UpdatePasswordStore",
            initialState = UpdatePasswordState.Idle,
            bootstrapper = null,
            executorFactory = { provider.updatePasswordExecutor },
            reducer = UpdatePasswordReducer,
        )

    private object UpdatePasswordReducer : Reducer<UpdatePasswordState, UpdatePasswordMessage> {
        // Each message sets the state outright, whatever the current state is, so any message can
        // follow any other.
        override fun UpdatePasswordState.reduce(msg: UpdatePasswordMessage): UpdatePasswordState =
            when (msg) {
                is UpdatePasswordMessage.Submit -> UpdatePasswordState.Submitting

                is UpdatePasswordMessage.Result.Success -> UpdatePasswordState.Result.Success

                is UpdatePasswordMessage.Reset -> UpdatePasswordState.Idle

                is UpdatePasswordMessage.Result.Failure ->
                    UpdatePasswordState.Result.Failure(msg.exception)
            }
    }
}
