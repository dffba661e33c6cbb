/*
 * Turns email verification intents into store messages. A VerifyEmail intent calls the account
 * service on the IO dispatcher and reports Success or Failure back on the main dispatcher, while
 * the Start action is passed straight through as a Start message. The verifying flag is shared
 * between calls and stops a second request from launching while it is set.
 */
package com.jaltevio.auth.ui.emailverification

import auth.AuthAccountService
import com.jaltevio.domain.model.auth.AuthException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Err
import result.Ok
import store.StoreExecutor

internal class EmailVerificationExecutor(
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
    private val authRepository: AuthAccountService
) :
    StoreExecutor<EmailVerificationStore.EmailVerificationIntent,
        EmailVerificationAction,
        EmailVerificationStore.EmailVerificationState,
        EmailVerificationMessage, Nothing>(mainContext) {

    /**
     * Set before launching; while it is true, further verify calls return without contacting the
     * service.
     */
    private var verifying = false

    private fun verify(token: String) {
        if (verifying) return
        verifying = true
        scope.launch {
            withContext(ioContext) {
                val verificationResult = authRepository.verifyEmail(token)
                if (verificationResult is Ok) {
                    val user = verificationResult.value
                    // Switches back to mainContext, the dispatcher also given to StoreExecutor, so
                    // dispatch does not run on the IO thread.
                    withContext(mainContext) {
                        dispatch(EmailVerificationMessage.MessageResult.Success)
                    }
                }
                if (verificationResult is Err) {
                    val error = verificationResult.error
                    withContext(mainContext) {
                        dispatch(EmailVerificationMessage.MessageResult.Failure(error as AuthException))
                    }
                }
            }
        }
    }

    override fun executeAction(
        action: EmailVerificationAction,
        getState: () -> EmailVerificationStore.EmailVerificationState
    ) {
        // Any action other than Start is ignored.
        if (action == EmailVerificationAction.Start) {
            dispatch(EmailVerificationMessage.Start)
        }
    }

    override fun executeIntent(
        intent: EmailVerificationStore.EmailVerificationIntent,
        getState: () -> EmailVerificationStore.EmailVerificationState
    ) {
        // Any other intent is ignored; only VerifyEmail carries a token.
        if (intent is EmailVerificationStore.EmailVerificationIntent.VerifyEmail) {
            verify(intent.token)
        }
    }
}
