/*
 * Sets the contract of the email verification store: VerifyEmail is the one intent, the state
 * moves through Idle, Loading and a final Result, and the store publishes no labels.
 */
package com.jaltevio.auth.ui.emailverification

import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException

interface EmailVerificationStore : Store<EmailVerificationStore.EmailVerificationIntent, EmailVerificationStore.EmailVerificationState, Nothing> {

  sealed class EmailVerificationIntent {

    data class VerifyEmail(val token: String) : EmailVerificationIntent()
  }

  /**
   * Idle is the initial state given to the store, and Failure keeps the AuthException so the
   * screen can show why verification failed.
   */
  sealed class EmailVerificationState {

    object Idle : EmailVerificationState()
    object Loading : EmailVerificationState()

    sealed class Result : EmailVerificationState() {
      object Success : Result()

      data class Failure(val authException: AuthException) : Result()
    }
  }
}
