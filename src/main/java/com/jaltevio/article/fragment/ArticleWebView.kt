/*
 * Hosts an article page in a WebView and switches among three panels: a progress container, the
 * web view, and a no-content panel with a retry button. A caller starts with load, which clears
 * the flags and either loads the url or shows the error panel. The client's listener then reports
 * back through onPageLoaded, onLoadError, onSameArticleLink and shouldRecoverFromCrash. The failed
 * flag keeps a late page-loaded callback from covering the error panel. After a renderer crash or
 * kill, the old view is destroyed and a fresh one takes its place.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.jaltevio.sharedui.view.LollipopFixedWebView
import app.config.FlavorConfig
import app.article.databinding.LiveEventContentBinding
import javax.inject.Inject
import logging.Logger
import app.resources.IdResources
import app.util4.DomainChecker
import app.util4.FeatureGate
import app.article.ui.MirrorWebClient as ArticleWebViewClient

class ArticleWebView(context: Context, attrs: AttributeSet? = null) : ArticleBaseView(context, attrs), ArticleWebViewClient.Listener {

    /**
     * Checked on every load; when isEnabled returns false, load shows the error panel instead of
     * loading anything.
     */
    @Inject
    lateinit var networkChecker: FeatureGate

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var domainChecker: DomainChecker

    private var loading = false
    /**
     * Set by onLoadError and cleared by resetState; while it is true, onPageLoaded leaves the
     * error panel on screen.
     */
    private var failed = false
    /**
     * Url of the page that was showing when the renderer crashed; onRetryClick uses it once and
     * clears it, so a second retry reloads the current page instead.
     */
    private var pendingUrl: String? = null
    private var webViewClient = ArticleWebViewClient(domainChecker, flavorConfig.deepLinkScheme)
    private val binding: LiveEventContentBinding = LiveEventContentBinding.inflate(LayoutInflater.from(context), this)
    /**
     * A var because recreateWebView swaps in a new instance after the renderer dies.
     */
    private var webView: LollipopFixedWebView = binding.webView

    init {
        binding.noContent.retryButton.setOnClickListener(::onRetryClick)
    }

    /**
     * Shows the spinner before loading, so the error panel is gone while the retry runs.
     */
    private fun onRetryClick(view: View) {
        showProgress()
        resetState()
        val url = pendingUrl
        if (url != null) {
            pendingUrl = null
            load(url)
        } else {
            webView.reload()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun configureWebView() {
        webView.run {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            settings.useWideViewPort = true
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Inside run the bare name means the WebView's own property, so the qualified receiver
            // picks this view's client.
            webViewClient = this@ArticleWebView.webViewClient
            webChromeClient = WebChromeClient()
            setOnTouchListener(touchListener)
            this@ArticleWebView.webViewClient.setListener(this@ArticleWebView)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // With the second argument true, the bound priority is waived while the view is
                // not visible, so a hidden page's renderer may be killed to reclaim memory.
                setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
            }
        }
    }

    private fun showProgress() {
        binding.progressContainer.visibility = View.VISIBLE
        webView.visibility = View.GONE
        binding.noContent.root.visibility = View.GONE
    }

    private fun resetState() {
        failed = false
        loading = false
    }

    private fun scrollToTop() {
        webView.scrollTo(0, 0)
    }

    /**
     * Always returns false, so the WebView still handles every touch; a finger going down calls
     * enableExternalSource on the client, and lifting it calls performClick.
     */
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                webViewClient.enableExternalSource()
            }
            MotionEvent.ACTION_UP -> {
                v.performClick()
            }
        }
        false
    }

    /**
     * The new view gets the old view's id and child index so it takes the same place in the
     * layout; the old one is removed before it is destroyed.
     */
    private fun recreateWebView() {
        val webView1 = createWebView(context)
        webView1.id = webView.id
        val index = indexOfChild(webView)
        removeView(webView)
        webView.destroy()
        webView = webView1
        addView(webView1, index)
    }

    private fun showWebView() {
        binding.progressContainer.visibility = View.GONE
        webView.visibility = View.VISIBLE
        binding.noContent.root.visibility = View.GONE
    }

    private fun showError() {
        binding.progressContainer.visibility = View.GONE
        webView.visibility = View.GONE
        binding.noContent.root.visibility = View.VISIBLE
    }

    /**
     * Always returns true. A crash keeps the url in pendingUrl and shows the error panel for a
     * manual retry; a kill by the system reloads the page at once.
     */
    override fun shouldRecoverFromCrash(didCrash: Boolean): Boolean {
        if (didCrash) {
            Logger.log("The WebView rendering process crashed!")
            pendingUrl = webView.url
            recreateWebView()
            onLoadError()

        } else {
            Logger.log("System killed the WebView rendering process to reclaim memory. Recreating...")
            // The url must be read before the old view is destroyed, because afterwards it can no
            // longer be read. If the page never loaded, the url is null and the retry panel is shown.
            val url = webView.url
            recreateWebView()
            load(url.orEmpty())
        }
        return true
    }

    /**
     * The scroll is posted so it runs after focus is requested.
     */
    override fun onSameArticleLink() {
        webView.requestFocus()
        webView.post { scrollToTop() }
    }

    /**
     * Ignored after an error, so the error panel stays until a retry or a new load clears failed.
     */
    override fun onPageLoaded() {
        if (failed) {
            return
        }
        showWebView()
        loading = false
    }

    /**
     * Setting failed stops a later onPageLoaded for the same page from showing the web view over
     * the error panel.
     */
    override fun onLoadError() {
        showError()
        loading = true
        failed = true
    }

    /**
     * Example: load("") clears the flags and shows the error panel without touching the web view.
     */
    fun load(url: String) {
        resetState()
        if (url.isNotEmpty() && networkChecker.isEnabled()) {
            webView.loadUrl(url)
            configureWebView()
        } else {
            showError()
        }
    }

    companion object {
        /**
         * Fills the parent's width, wraps its height and takes no focus; recreateWebView then
         * replaces the fixed resource id with the old view's id.
         */
        private fun createWebView(context: Context) =
            LollipopFixedWebView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                id = IdResources.webViewLiveEvent
                isFocusable = false
                isFocusableInTouchMode = false
            }
    }
}
