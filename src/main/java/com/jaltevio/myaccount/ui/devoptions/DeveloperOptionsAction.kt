/*
 * Handled by DeveloperOptionsExecutor.executeAction, which dispatches the stored URLs and titles.
 */
package com.jaltevio.myaccount.ui.devoptions

/**
 * Action the store is started with: Init loads the stored test URLs.
 */
sealed class DeveloperOptionsAction {
    object Init : DeveloperOptionsAction()
}
