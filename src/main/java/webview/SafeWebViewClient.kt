/*
 * Keeps the app alive when a WebView renderer crashes: on API 26 and above, a crashed WebView is
 * removed from its parent and the crash is reported as handled. Otherwise it returns false, so the
 * system handles the loss and ends the app. Subclasses can use isSameWebViewCrash to check that a
 * crash belongs to their own WebView.
 */
package webview

import android.os.Build
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient

@Suppress("DEPRECATION")
open class SafeWebViewClient(mListener: Listener? = null) : WebViewClient() {

    /**
     * This needs API 26 or above, a real crash, and the gone view equal to the given one; a null
     * webView never matches.
     */
    protected fun isSameWebViewCrash(
        goneWebView: WebView,
        detail: RenderProcessGoneDetail,
        webView: WebView?
    ) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        detail.didCrash() && goneWebView == webView

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail.didCrash()) {
            // Detach the crashed WebView and report the crash as handled
            if (view.parent is ViewGroup) {
                (view.parent as ViewGroup).removeView(view)
            }
            // After this the removed view must not be used again.
            return true
        }
        return false
    }

    interface Listener
}
