/*
 * Runs the forgot-password flow for the store. A ResetPassword intent first marks the state as
 * submitting, then asks the account service for a reset on ioContext and reports success or a
 * classified failure back as messages. Cancel sends Reset, which the reducer turns back into
 * Loading. Every message is dispatched on mainContext, the dispatcher the executor scope was built
 * with, so work begun on ioContext switches back before each dispatch.
 */
package com.jaltevio.auth.ui.forgotpassword

import analytics.contract.AccountTracker
import app.auth3.AuthErrorCode
import app.auth3.logAuthException
import auth.AuthAccountService
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.auth.AuthException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.onFailure
import result.onSuccess

class ForgotPasswordExecutor(
    val authRepository: AuthAccountService,
    private val analytics: AccountTracker,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<ForgotPasswordStore.Intent, Nothing, ForgotPasswordStore.State, ForgotPasswordMsg, Nothing>(mainContext) {

    /**
     * Clears the analytics session before the state becomes Success; it runs inside the ioContext
     * coroutine, hence the switch to mainContext for the dispatch.
     */
    private suspend fun handleSuccess() {
        analytics.clearSession()
        withContext(mainContext) {
            dispatchMessage(ForgotPasswordMsg.Succeeded)
        }
    }

    private fun resetPassword(email: String) {
        // Dispatched before the coroutine is launched, so Submitting is reduced before any success
        // or failure message can arrive.
        dispatchMessage(ForgotPasswordMsg.Submitting)

        scope.launch(ioContext) {
            // Failures are cast to AuthException so that their exceptionType can choose the
            // message sent back.
            authRepository.requestPasswordReset(email).onSuccess { handleSuccess() }
                .onFailure { handleAuthError(it as AuthException) }
        }
    }

    private suspend fun handleAuthError(authException: AuthException) {
        analytics.trackAccountUpdate(authException.exceptionType)
        withContext(mainContext) {
            // Both missing-account codes become EmailNotFound and are not logged; any other code
            // becomes Failed, which the reducer turns into a Generic error, and is logged after
            // the dispatch.
            when (authException.exceptionType) {
                AuthErrorCode.ERROR_EMAIL_NOT_EXIST,
                AuthErrorCode.ACCOUNT_DOES_NOT_EXIST,
                -> dispatchMessage(ForgotPasswordMsg.EmailNotFound)

                else -> {
                    dispatchMessage(ForgotPasswordMsg.Failed(authException))
                    authException.logAuthException()
                }
            }
        }
    }

    private fun dispatchMessage(msg: ForgotPasswordMsg) = dispatch(msg)

    override fun executeIntent(
        intent: ForgotPasswordStore.Intent,
    ) {
        when (intent) {
            is ForgotPasswordStore.Intent.ResetPassword -> resetPassword(intent.email)
            // Cancel makes no service call; the reducer maps Reset back to the Loading state.
            ForgotPasswordStore.Intent.Cancel -> dispatchMessage(ForgotPasswordMsg.Reset)
        }
    }

}
