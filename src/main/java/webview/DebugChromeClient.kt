/*
 * Sends WebView console messages to the SDK log by level, but only when debuggable. It also
 * answers JavaScript alert, confirm and prompt dialogs itself without showing any UI: alerts are
 * confirmed, and confirms and prompts are cancelled.
 */
package webview

import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import tv.melsadex.sdk.utils.logger.MelsadexLog

@Suppress("DEPRECATION")
class DebugChromeClient(private val debuggable: Boolean) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Returning true still marks the message as handled, so nothing is logged when not
        // debuggable.
        if (!debuggable) {
            return true
        }
        val message = "Unhandled javascript execution error: " + consoleMessage.message() + " --- from line " + consoleMessage.lineNumber() + " of js"
        // TIP and LOG both log at info level, and any unlisted level logs at debug.
        when (consoleMessage.messageLevel()) {
            ConsoleMessage.MessageLevel.DEBUG -> MelsadexLog.d(TAG, message)
            ConsoleMessage.MessageLevel.ERROR -> MelsadexLog.e(TAG, message)
            ConsoleMessage.MessageLevel.TIP -> MelsadexLog.i(TAG, message)
            ConsoleMessage.MessageLevel.LOG -> MelsadexLog.i(TAG, message)
            ConsoleMessage.MessageLevel.WARNING -> MelsadexLog.w(TAG, message)
            else -> MelsadexLog.d(TAG, message)
        }
        return true
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Returning true tells the WebView the dialog was handled, so the page continues as if OK
        // was pressed.
        result.confirm()
        return true
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Cancelling makes confirm() return false in the page, so every confirmation is declined.
        result.cancel()
        return true
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        // Cancelling makes prompt() return null in the page.
        result.cancel()
        return true
    }

    companion object {
        private const val TAG = "ChromeClient"
    }
}
