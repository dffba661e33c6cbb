/*
 * Runs the password reset for the store. Each reset intent publishes a started side effect,
 * dispatches a loading message and checks the two entries locally. A bad entry dispatches a
 * failure at once; otherwise the account service is called on the IO context. Its result comes
 * back as a success or failure message on the main context, which is also the context the executor
 * is built with.
 */
package com.jaltevio.auth.ui.updatepassword

import app.auth3.AuthErrorCode
import auth.AuthAccountService
import store.StoreExecutor as CoroutineExecutor
import result.Err
import result.Ok
import result.Result
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordIntent
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordSideEffect
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordState
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordMessage.Completed
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordMessage.Loading
import com.jaltevio.domain.model.auth.AuthException
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdatePasswordExecutor(
    private val authRepository: AuthAccountService,
    private val mainContext: k0_2,
    private val ioContext: k0_2
) : CoroutineExecutor<UpdatePasswordIntent,
        Unit,
        UpdatePasswordState,
        UpdatePasswordMessage,
        UpdatePasswordSideEffect>(mainContext) {

    /**
     * Builds the failure for the else branch of validatePasswords, so at least one entry is empty;
     * labels and related field names stay paired by index. Example: password "" and confirm "abc"
     * give labels [notEmptyErrorText] and fields ["password"]; both empty give the same text
     * twice, paired with "password" and "confirm_password".
     */
    private fun emptyFieldsError(
        password: CharSequence,
        confirmPassword: CharSequence,
        notEmptyErrorText: String
    ): AuthException {
        val labels = mutableListOf<String>()
        val relatedField = mutableListOf<String>()

        if (password.isEmpty()) {
            labels.add(notEmptyErrorText)
            relatedField.add("password")
        }

        if (confirmPassword.isEmpty()) {
            labels.add(notEmptyErrorText)
            relatedField.add("confirm_password")
        }

        return AuthException.AuthExceptionBuilder(AuthErrorCode.FIELD_MUST_BE_NON_EMPTY)
            .addLabels(labels)
            .addFieldsRelated(relatedField)
            .build()
    }

    /**
     * Returns Ok(true) only when both entries are non-empty and equal; callers pass Strings, so ==
     * compares contents. Two filled but different entries give FIELDS_MUT_BE_EQUAL labelled with
     * notMatchingErrorText, and any empty entry falls through to emptyFieldsError.
     */
    private fun validatePasswords(
        password: CharSequence,
        confirmPassword: CharSequence,
        notMatchingErrorText: String,
        notEmptyErrorText: String
    ): Result<Boolean, Throwable> {
        return when {
            (password.isNotEmpty() && confirmPassword.isNotEmpty() && password == confirmPassword) -> {
                Ok(true)
            }

            (password.isNotEmpty() && confirmPassword.isNotEmpty() && password != confirmPassword) -> {
                Err(
                    AuthException.AuthExceptionBuilder(AuthErrorCode.FIELDS_MUT_BE_EQUAL)
                            .addLabel(notMatchingErrorText).build()
                )
            }

            // Both fields filled in but none of the cases above matched
            (password.isNotEmpty() && confirmPassword.isNotEmpty()) -> {
                Err(AuthException.AuthExceptionBuilder(AuthErrorCode.UNEXPECTED_ERROR).build())
            }
            else -> {
                Err(emptyFieldsError(password, confirmPassword, notEmptyErrorText))
            }
        }
    }

    private fun updatePassword(
        token: String,
        password: String,
        confirmPassword: String,
        notMatchingErrorText: String,
        notEmptyErrorText: String
    ) {
        // Loading is dispatched before validation, so a local validation failure still shows as
        // Loading followed immediately by Failure.
        dispatch(Loading)

        when (val validationResult =
            validatePasswords(password, confirmPassword, notMatchingErrorText, notEmptyErrorText)) {
            is Err -> {
                dispatch(Completed.Failure(validationResult.error as AuthException))
                // Returning here keeps the service from being called with entries that failed
                // validation.
                return
            }
            else -> {}
        }

        // The service call runs on ioContext, away from the executor's main context.
        scope.launch(ioContext) {
            val result = authRepository.resetPassword(token, password, confirmPassword)
            // Messages are dispatched only after switching back to mainContext, the same context
            // the executor was created with.
            withContext(mainContext) {
                when (result) {
                    is Ok -> dispatch(Completed.Success)
                    is Err -> dispatch(Completed.Failure(result.error as AuthException))
                }
            }
        }
    }

    override fun executeIntent(intent: UpdatePasswordIntent, getState: () -> UpdatePasswordState) {
        when (intent) {
            is UpdatePasswordIntent.ResetPassword -> {
                // The started side effect is published before any validation, so the view receives
                // it even when the entries are rejected.
                publish(UpdatePasswordSideEffect.PasswordResetStarted)
                updatePassword(
                    intent.token,
                    intent.password,
                    intent.confirmPassword,
                    intent.notMatchingErrorText,
                    intent.notEmptyErrorText
                )
            }
        }
    }
}
