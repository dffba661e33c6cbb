/*
 * Each function wraps a single action id in ActionOnlyNavDirections, so navigation carries no
 * arguments: developerMenuDirections uses actionToRemoteConfig and snackBarDirections uses
 * actionToDbHealth.
 */
package com.jaltevio.myaccount.ui.devoptions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.factory.IdResources

/**
 * The developer options menu's two screens: remote configs and DB health.
 */
class DeveloperOptionsFragmentDirections private constructor() {

    companion object {
        fun developerMenuDirections(): NavDirections = ActionOnlyNavDirections(IdResources.actionToRemoteConfig)

        fun snackBarDirections(): NavDirections = ActionOnlyNavDirections(IdResources.actionToDbHealth)
    }
}
