/*
 * Messages of the forgot-password flow: reset, submitting, success, email not found, or failure
 * with its AuthException.
 */
package com.jaltevio.auth.ui.forgotpassword

import com.jaltevio.domain.model.auth.AuthException

sealed class ForgotPasswordMsg {
    object Reset : ForgotPasswordMsg()
    object Submitting : ForgotPasswordMsg()
    object Succeeded : ForgotPasswordMsg()
    object EmailNotFound : ForgotPasswordMsg()
    data class Failed(val authException: AuthException) : ForgotPasswordMsg()
}
