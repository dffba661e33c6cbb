/*
 * Internal store action; the executor turns Dismiss into a CloseScreen message.
 */
package com.jaltevio.myaccount.ui.webcontent

sealed class WebContentAction {
    object Dismiss : WebContentAction()
}
