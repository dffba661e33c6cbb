/*
 * Turns intents from the account-created screen into store work: resending the verification email,
 * signing out to restart registration, or continuing. Service calls run on ioContext inside the
 * executor's scope, and their outcomes are handed back on mainContext, where publish and dispatch
 * are called. A resend publishes Loading first and then dispatches either Completed or Error. A
 * restart publishes RegistrationCleared once sign-out returns, and Continue dispatches Reset
 * straight away.
 */
package com.jaltevio.auth.ui.accountcreated

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.auth.AuthException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import auth.AuthAccountService
import auth.SessionManager2
import result.Err
import result.Ok

/**
 * The store's action type is Unit. AccountCreatedAction is the message type that dispatch passes
 * to the reducer, and the base executor runs its scope on mainContext.
 */
class AccountCreatedExecutor(
    private val authRepository: AuthAccountService,
    private val loginRepository: SessionManager2,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<
        AccountCreatedStore.Intent,
        Unit,
        AccountCreatedStore.State,
        AccountCreatedAction,
        AccountCreatedStore.Label,
        >(
            mainContext,
        ) {
    override fun executeIntent(
        intent: AccountCreatedStore.Intent,
    ) {
        when (intent) {
            AccountCreatedStore.Intent.ClearAndRestart -> scope.launch(ioContext) { clearAndRestartRegistration() }
            is AccountCreatedStore.Intent.Resend -> resendVerificationEmail(intent.email)
            // Continue needs no service call, so Reset goes to the reducer at once on the calling
            // thread.
            AccountCreatedStore.Intent.Continue -> dispatch(AccountCreatedAction.Reset)
        }
    }

    private suspend fun clearAndRestartRegistration() {
        // The label is published only after signOut returns. If signOut throws, the coroutine
        // fails and no label is sent.
        loginRepository.signOut()
        withContext(mainContext) {
            publish(AccountCreatedStore.Label.RegistrationCleared)
        }
    }

    private fun resendVerificationEmail(email: String) {
        // Loading is published synchronously, before the request is launched, so the view can
        // react before the network call starts.
        publish(AccountCreatedStore.Label.Loading)
        scope.launch(ioContext) {
            // The outcome is reported back on the main context
            when (val result = authRepository.sendVerificationEmail(email)) {
                is Ok -> {
                    dispatchOnMainContext(AccountCreatedAction.Completed)
                }

                is Err -> {
                    dispatchOnMainContext(
                        AccountCreatedAction.Error(result.error as AuthException)
                    )
                }
            }
        }
    }

    /**
     * This switch is needed because the callers run on ioContext, while dispatch is meant to be
     * called on the executor's main context.
     */
    private suspend fun dispatchOnMainContext(action: AccountCreatedAction) {
        withContext(mainContext) {
            dispatch(action)
        }
    }
}
