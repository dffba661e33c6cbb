/*
 * Routes link taps inside an article WebView. The article's own links load in place; once external
 * sources are enabled, other links become app events for article deep links or external pages. An
 * intercepted link sets a handled mark that stops onPageLoaded from reaching the listener until
 * the next page start clears it. Load errors other than host lookup failures, and render process
 * loss, go to an optional listener that the owner sets and clears.
 */
package app.article.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.R
import app.util4.DomainChecker
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.util.ArticleUrl

class MirrorWebClient constructor(
    private val domainChecker: DomainChecker,
    private val articleWidgetId: String,
) : WebViewClient() {

    /**
     * Receives load, error, crash and same-article callbacks; while null those callbacks are
     * dropped and render loss counts as handled.
     */
    private var listener: Listener? = null

    /**
     * Off until enableExternalSource; while off, every tap that passes the throttle is left to the
     * WebView to load.
     */
    private var externalSourceEnabled = false

    /**
     * Elapsed-realtime time in ms of the last accepted tap, the start of the one-second throttle
     * window.
     */
    private var lastClickTime: Long = 0

    /**
     * Set when a link was intercepted and routed, and reset by onPageStarted.
     */
    private var handledNavigation = false

    override fun onPageFinished(view: WebView?, url: String?) {
        if (listener != null && !handledNavigation) {
            listener!!.onPageLoaded()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        handledNavigation = false
    }

    /**
     * Legacy error callback; it applies the same host lookup filter as the request-based overload
     * below.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int,
                                 description: String?,
                                 failingUrl: String?) {
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            // host lookup failures are not reported
            return
        }
        listener?.onLoadError()
    }

    /**
     * Returning true tells the WebView the loss was handled; the listener decides from whether the
     * process crashed.
     */
    @TargetApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail): Boolean {
        // without a listener the render process loss is treated as handled
        return listener?.shouldRecoverFromCrash(detail.didCrash()) ?: true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Prevent multiple clicks within 1 second
        if (Math.abs(SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            // The tap is consumed without updating lastClickTime, so taps at 5000 and 5600 ms drop
            // the second, and a third at 6100 ms is accepted.
            return true
        }
        lastClickTime = SystemClock.elapsedRealtime()

        // the article's own url is loaded by the WebView itself
        if (isArticleUrl(url)) {
            return false
        }

        if (!externalSourceEnabled) {
            return false
        }

        val context = view.context
        val domain = context.getString(R.string.express_domain)
        val articleUrl = ArticleUrl(url, domain)
        val host = articleUrl.host
        // Accepted hosts become in-app routes; gallery links and other hosts go out as external
        // links with the external-domain flag false.
        if (domainChecker.isAcceptableDomain(host, inclDefault = true)) {
            if (url.contains("gallery")) {
                handleAsExternalSource(url)
            } else {
                val mirrorArticleId = articleUrl.articleId
                //check same article before opening deep link
                val currentUrl = view.url!!
                val currentUrlProcessor = ArticleUrl(currentUrl, domain)

                // Equal ids mean the link points to the article already shown, so the listener is
                // told and no event is emitted.
                if (currentUrlProcessor.articleId == mirrorArticleId) {
                    listener?.onSameArticleLink()
                } else {
                    handleNonImageGalleryUrlPressed(url, mirrorArticleId)
                }
            }
        } else {
            handleAsExternalSource(url)
        }

        // Reached on every intercepted branch; returning true stops the WebView loading the URL
        // itself.
        handledNavigation = true
        return true
    }

    @SuppressLint("NewApi")
    override fun onReceivedError(view: WebView?,
                                 request: WebResourceRequest?,
                                 error: WebResourceError) {
        if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            // host lookup failures are not reported
            return
        }
        listener?.onLoadError()
    }

    /**
     * An empty widget id never matches, so with none set no URL counts as the article's own.
     */
    private fun isArticleUrl(url: String): Boolean {
        return !TextUtils.isEmpty(articleWidgetId)
                && url.contains(articleWidgetId)
                && !url.contains("gallery")
    }

    private fun handleAsExternalSource(url: String) {
        CoroutineScope(Dispatchers.Main).launch {
            EventBus.emit(Event.ExternalDeepLinkClicked(url, false))
        }
    }

    private fun handleNonImageGalleryUrlPressed(url: String, id: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // Only an id matching numberPattern, such as 12345, becomes an article deep link; an
            // empty id or one like abc goes out as an external link.
            val emitExternalUrl = TextUtils.isEmpty(id) || !matchesNumberPattern(id)
            if (emitExternalUrl) {
                EventBus.emit(Event.ExternalDeepLinkClicked(url, false))
            } else {
                EventBus.emit(Event.ArticleDeepLinkClicked(url, id))
            }
        }
    }

    private fun matchesNumberPattern(id: String) = numberPattern.matches(id)

    internal fun clearListener() {
        listener = null
    }

    internal fun setListener(listener: Listener) {
        this.listener = listener
    }

    internal fun enableExternalSource() {
        externalSourceEnabled = true
    }

    interface Listener {
        fun shouldRecoverFromCrash(didCrash: Boolean): Boolean
        fun onSameArticleLink()
        fun onPageLoaded()
        fun onLoadError()
    }

    companion object {
        private val numberPattern = "[+-]?\\d*(\\.\\d+)?".toRegex()
    }
}
