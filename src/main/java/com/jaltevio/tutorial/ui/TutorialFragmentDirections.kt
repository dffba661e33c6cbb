/*
 * Supplies the navigation action from the tutorial to registration as a NavDirections that carries
 * no arguments.
 */
package com.jaltevio.tutorial.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaltevio.tutorial.R

class TutorialFragmentDirections {

    companion object {
        fun toRegistration(): NavDirections = ActionOnlyNavDirections(R.id.actionToRegistration)
    }
}
