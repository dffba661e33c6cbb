/*
 * Lists actions for the email verification store; only Start exists.
 */
package com.jaltevio.auth.ui.emailverification

internal sealed class EmailVerificationAction {
    object Start : EmailVerificationAction()
}
