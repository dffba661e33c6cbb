/*
 * Runs the delete-account store's work in coroutines: each intent or startup action starts a
 * handler, repository calls run on ioContext, and results switch back to mainContext. From there
 * they are dispatched as LeadMediaContract messages or published as effects. Loading the user
 * sends UserLoaded or an error effect. Deleting publishes ShowLoading first and then dispatches
 * AccountDeleted or DeleteFailed.
 */
package com.jaltevio.auth.ui.deleteaccount

import auth.AuthAccountService
import auth.SessionManager
import app.auth3.AuthErrorCode
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Err
import result.Ok
import result.Result
import result.errorOrNull
import result.fold
import result.onFailure
import result.onSuccess
import result.runCatching

/**
 * mainContext serves both as the executor's base context and as the context every result is
 * switched back to; ioContext is used only for the repository calls.
 */
internal class DeleteAccountExecutor(
    private val authRepository: AuthAccountService,
    private val loginRepository: SessionManager,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : CoroutineExecutor<DeleteAccountContract.Intent, DeleteAccountOutcome, DeleteAccountContract.State, LeadMediaContract, DeleteAccountContract.Effect>(mainContext) {


    /**
     * The when covers every subclass of the sealed Intent, so each UI intent maps to exactly one
     * handler.
     */
    override fun executeIntent(
        intent: DeleteAccountContract.Intent,
    ) {
        when (intent) {
            is DeleteAccountContract.Intent.DeleteAccountClicked -> deleteAccount(intent.userInfo)
            DeleteAccountContract.Intent.Dismiss -> dismiss()
        }
    }

    override fun executeAction(
        action: DeleteAccountOutcome,
    ) {
        // Only the Idle outcome is handled, and it starts loading the current user.
        when (action) {
            is DeleteAccountOutcome.Idle -> getUserInfo()
        }
    }

    private fun getUserInfo() {
        scope.launch(ioContext) {
            // A thrown exception is reported as an unexpected error; an Err result is handled by handleDeleteResult
            runCatching { loginRepository.getUserResult() }
                .onSuccess { userResult ->
                    withContext(mainContext) {
                        // Both branches return to mainContext before dispatching or publishing, so
                        // the store's output always comes from the executor's main context.
                        handleDeleteResult(userResult)
                    }
                }
                .onFailure {
                    withContext(mainContext) {
                        emitUnexpectedError()
                    }
                }
        }
    }

    private fun emitUnexpectedError() {
        // userInfo is left at its null default because no user is available when loading fails.
        publish(
            DeleteAccountContract.Effect.ShowError(
                authException = AuthException.AuthExceptionBuilder(
                    AuthErrorCode.UNEXPECTED_ERROR
                ).build()
            )
        )
    }


    private fun handleDeleteResult(result: Result<UserInfo, Throwable>) {
        when (result) {
            is Ok -> {
                dispatch(LeadMediaContract.UserLoaded(result.value))
            }
            is Err -> {
                // This assumes every Err carries an AuthException; any other Throwable makes the
                // cast throw instead of publishing ShowError.
                val error = result.errorOrNull() as AuthException
                publish(
                    DeleteAccountContract.Effect.ShowError(
                        authException = error
                    )
                )
            }
        }
    }

    private fun deleteAccount(userInfo: UserInfo) {
        // This is published synchronously, before the background call is launched, so the UI gets
        // the loading effect before any result message.
        publish(DeleteAccountContract.Effect.ShowLoading)
        scope.launch(ioContext) {
            authRepository.updateUser(userInfo)
                .fold(
                    { response ->
                        withContext(mainContext) {
                            dispatch(
                                LeadMediaContract.AccountDeleted(
                                    userInfo = userInfo,
                                    result = response
                                )
                            )
                        }
                    },
                    { error ->
                        withContext(mainContext) {
                            // The userInfo that was passed in travels with the failure, so the
                            // resulting state can keep the user beside the AuthException; the same
                            // cast assumption as above applies.
                            dispatch(
                                LeadMediaContract.DeleteFailed(
                                    userInfo = userInfo,
                                    authException = error as AuthException
                                )
                            )
                        }
                    }
                )
        }
    }
    private fun dismiss() {
        // Dismiss only dispatches a message; it publishes no effect and starts no background work.
        dispatch(LeadMediaContract.Dismiss)
    }

}
