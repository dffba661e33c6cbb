/*
 * Builds the navigation request for the forgot-password destination with the email as its only
 * argument; callers get it only through the companion factory.
 */
package com.jaltevio.myaccount.ui.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import app.factory.IdResources

class ForgotPasswordDirections private constructor() {
    private data class ActionToForgotPassword(
        private val email: String
    ) : NavDirections {
        override val actionId: Int get() = IdResources.actionToForgotPassword

        /**
         * A new Bundle is built on each read, with the email stored under the key "email".
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("email", this.email)
            return result
        }
    }

    companion object {
        fun toForgotPassword(email: String): NavDirections =
            ActionToForgotPassword(
                email
            )
    }
}
