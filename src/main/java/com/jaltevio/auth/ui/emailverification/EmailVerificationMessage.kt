/*
 * Messages that EmailVerificationStoreFactory's reducer turns into states: Start becomes Loading,
 * and each result becomes the matching Result state.
 */
package com.jaltevio.auth.ui.emailverification

import com.jaltevio.domain.model.auth.AuthException

sealed class EmailVerificationMessage {

  object Start : EmailVerificationMessage()

  sealed class MessageResult : EmailVerificationMessage() {
    object Success : MessageResult()

    data class Failure(val authException: AuthException) : MessageResult()
  }
}
