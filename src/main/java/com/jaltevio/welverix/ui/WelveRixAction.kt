package com.jaltevio.welverix.ui

/**
 * Actions our UI can make to the WelveRix module
 */
sealed class WelveRixAction {
    /**
     * Ask for the list to be refreshed
     */
    object Refresh : WelveRixAction()
}
