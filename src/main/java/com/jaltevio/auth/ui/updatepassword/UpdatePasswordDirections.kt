/*
 * Supplies the single navigation action that leads from the password update screen to its success
 * destination.
 */
package com.jaltevio.auth.ui.updatepassword

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res.Ids

class UpdatePasswordDirections {

    companion object {
        fun toPasswordSuccess(): NavDirections =
            ActionOnlyNavDirections(Ids.actionUpdatePasswordSuccess)
    }
}
