/*
 * Builds navigation directions from the email-login screen. The one action here leads to the
 * forgot-password destination and carries the entered email.
 */
package com.jaltevio.auth.ui.loginemail

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res.Ids

class LoginEmailFragmentDirections private constructor() {
    private data class ActionForgotPassword(
        val email: String
    ) : NavDirections {
        override val actionId: Int = Ids.actionForgotPassword

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, with the email under the key "email".
                val result = Bundle()
                result.putString("email", this.email)
                return result
            }
    }

    companion object {
        fun actionForgotPassword(email: String): NavDirections = ActionForgotPassword(email)
    }
}
