/*
 * A BaseWebView that routes navigation through a MirrorWebClient and lets the network state switch
 * JavaScript and DOM storage. Each touch-down tells the client to enable external sources. Delayed
 * callbacks run on the main looper, with at most one pending at a time. On detach it cancels the
 * callback, stops loading, drops the client listener and loads a blank page.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import app.util4.DomainChecker
import app.util4.FeatureGate
import app.config.FlavorConfig
import javax.inject.Inject
import app.article.ui.MirrorWebClient

class MirrorWebView(context: Context, attributeSet: AttributeSet) : BaseWebView(context, attributeSet) {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var networkChecker: FeatureGate

    @Inject
    lateinit var domainChecker: DomainChecker

    private var pendingCallback: Runnable? = null
    /**
     * This initializer and the init block read the injected fields during construction, so those
     * fields must already be set by then.
     */
    private var webClient: MirrorWebClient = MirrorWebClient(domainChecker, flavorConfig.deepLinkScheme)
    private val mainHandler = Handler(Looper.getMainLooper())

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> webClient.enableExternalSource()
            else -> Unit
        }
        // Returning false leaves the event to the WebView's own touch handling.
        false
    }

    init {
        webViewClient = webClient
        setWebChromeClient(WebChromeClient())
        updateNetworkState(networkChecker.isEnabled())
        setOnTouchListener(touchListener)
    }

    /**
     * Replaces any pending callback. Passing null only cancels the pending one. For example,
     * scheduling A and then B at 500 ms runs only B.
     */
    fun scheduleCallback(callback: Runnable?, delayMillis: Long) {
        cancelCallback()
        pendingCallback = callback?.also {
            mainHandler.postDelayed(it, delayMillis)
        }
    }

    fun cancelCallback() {
        pendingCallback?.also {
            mainHandler.removeCallbacks(it)
            pendingCallback = null
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun updateNetworkState(isNetworkAvailable: Boolean) {
        settings.run {
            setNetworkAvailable(isNetworkAvailable)
            javaScriptEnabled = isNetworkAvailable
            domStorageEnabled = isNetworkAvailable
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        cancelCallback()

        // cancel pending requests
        stopLoading()

        // Clearing the listener stops client events from reaching the owner after detach.
        releaseWebClient()

        // Load empty page
        loadUrl("about:blank")
    }

    private fun releaseWebClient() {
        webClient.clearListener()
    }

    fun setWebClientListeners(listener: MirrorWebClient.Listener) {
        webClient.setListener(listener)
    }
}
