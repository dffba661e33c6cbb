/*
 * Messages the executor dispatches to change screen state: show a titled page, or close.
 */
package com.jaltevio.myaccount.ui.webcontent

sealed class WebContentMessage {
    class OpenPage(val toolbarTitleId: Int, val url: String) : WebContentMessage()

    object CloseScreen: WebContentMessage()
}
