/*
 * Actions of the forgot-password screen: submit an email, or mark the last result handled.
 */
package com.jaltevio.auth.ui.forgotpassword

sealed class ForgotPasswordEvent {
    data class Submit(val email: String) : ForgotPasswordEvent()
    object Handled : ForgotPasswordEvent()
}
