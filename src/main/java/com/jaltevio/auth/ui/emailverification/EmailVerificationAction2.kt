/*
 * Describes a request to verify an email address with a token.
 */
package com.jaltevio.auth.ui.emailverification

sealed class EmailVerificationAction2 {

  data class VerifyEmail(val token: String) : EmailVerificationAction2()
}
