/*
 * Builds the navigation actions that leave the forgot-password screen: one toward the success
 * destination and one toward the error destination, each carrying only an action ID with no
 * arguments.
 */
package com.jaltevio.auth.ui.forgotpassword

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res.Ids

class ForgotPasswordFragmentDirections private constructor() {
    companion object {
        fun toSuccessScreen(): NavDirections =
            ActionOnlyNavDirections(Ids.actionForgotPasswordSuccess)

        fun toErrorScreen(): NavDirections =
            ActionOnlyNavDirections(Ids.actionForgotPasswordError)
    }
}
