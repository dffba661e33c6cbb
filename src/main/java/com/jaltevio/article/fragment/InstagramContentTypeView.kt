/*
 * A WebView that shows an Instagram embed from HTML, or a placeholder page when it has no HTML.
 * Construction stores the dependencies and then sets up the view, which loads whatever HTML it was
 * given straight away. If it has only an id, it fetches the HTML on lifecycleScope with ioContext
 * once the view is attached, then reloads the page on the main thread. Before loading, embed HTML
 * has its protocol-relative script sources forced to https and a fixed max-width removed, and it
 * is wrapped in a minimal document.
 */
package com.jaltevio.article.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebSettings
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleCoroutineScope
import app.article.TopicArticleKey
import com.jaltevio.sharedui.view.LollipopFixedWebView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.analytics3.ArticleRepository
import app.resources.DimenResources
import app.resources.IdResources
import app.resources.StringResources2
import result.Err
import result.Ok
import result.Result

/**
 * The constructor parameters are copied into the lateinit fields in init, because the request
 * coroutine reads those fields.
 */
class InstagramContentTypeView constructor(
    context: Context,
    instagramId: String,
    instagramHtml: String,
    ioContext: CoroutineContext,
    key: TopicArticleKey,
    articleRepository: ArticleRepository,
    lifecycleScope: LifecycleCoroutineScope,
): LollipopFixedWebView(context) {

    companion object {
        /**
         * Base URL for every load, so relative references in the embed resolve against this host.
         */
        private const val HOST = "https://instagram.com"

        private fun wrapHtmlFor(html: String): String {
            return wrapHtml(html.replaceEmbedViewerHttps().replaceMaxWidth())
        }
        private fun wrapHtml(html: String) : String {
            return "<!DOCTYPE html><html><body>$html</body></html>"
        }
        private fun String.replaceEmbedViewerHttps(): String =
            replace("<script async defer src=\"//", "<script async defer src=\"https://")
        /**
         * Removes every exact occurrence of this declaration; other max-width values are left as
         * they are.
         */
        private fun String.replaceMaxWidth(): String =
            replace("max-width:658px;", "")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView(key: TopicArticleKey, instagramId: String, instagramHtml: String) {
        Logger.forest.log("#init: $key, $instagramId")
        id = IdResources.instagram_webview
        settings.run {
            javaScriptEnabled = true
            // Turns off caching, so each load fetches remote embed resources again.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        minimumHeight = resources.getDimensionPixelSize(DimenResources.instagram_post_min_height)
        setHorizontalScrollBarEnabled(false)
        // Loads right away, so the view shows either the given HTML or the placeholder before any
        // fetch.
        loadInstagramHtml(instagramHtml)

        // A fetch happens only when an id exists but no HTML does. When the view is not attached
        // yet, the listener removes itself on first attach, so the request runs at most once.
        if (ViewCompat.isAttachedToWindow(this)) {
            if(instagramId.isNotEmpty() && instagramHtml.isEmpty()) {
                requestInstagramContent(key, instagramId)
            }
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    if(instagramId.isNotEmpty() && instagramHtml.isEmpty()) {
                        requestInstagramContent(key, instagramId)
                    }
                }
                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    private fun loadHtml(html: String) {
        super.loadDataWithBaseURL(
            /* baseUrl = */ HOST,
            /* data = */ html,
            /* mimeType = */ "text/html; charset=utf-8",
            /* encoding = */ "utf-8",
            /* historyUrl = */ null
        )
    }

    /**
     * A null repository result becomes an empty string, which loads the placeholder again.
     * Failures are only logged, and the current page is kept.
     */
    private fun requestInstagramContent(key: TopicArticleKey, instagramId: String) {
        // Request instagram html if we have an id but no html to work with.
        Logger.forest.log("#requestInstagramContent")
        lifecycleScope.launch(ioContext) {
            val contentResult: Result<String, Throwable> = try {
                Ok(articleRepository.getInstagramPostId(key, instagramId).orEmpty())
            } catch (e: Throwable) {
                Err(e)
            }
            if (contentResult is Ok) {
                // The WebView has to be touched on the main thread, so the load is moved off the
                // IO context.
                withContext(Dispatchers.Main) {
                    loadInstagramHtml(contentResult.value)
                }
            }
            if (contentResult is Err) {
                Logger.forest.logError(contentResult.error)
            }
        }
    }

    private fun htmlOrPlaceholder(instagramHtml: String): String {
        return when {
            instagramHtml.isEmpty() -> placeholderHtml
            else -> wrapHtmlFor(instagramHtml)
        }
    }

    private fun loadInstagramHtml(instagramHtml: String) {
        loadHtml(htmlOrPlaceholder(instagramHtml))
    }

    /**
     * Declared before the init block, so it is already set when setUpWebView reads it through
     * htmlOrPlaceholder.
     */
    private val placeholderHtml = resources.getString(StringResources2.instagram_placeholder_html)

    lateinit var lifecycleScope: LifecycleCoroutineScope

    lateinit var articleRepository: ArticleRepository

    lateinit var ioContext: CoroutineContext


    /**
     * The fields have to be assigned before setUpWebView, because it may call
     * requestInstagramContent at once.
     */
    init {
        this.lifecycleScope = lifecycleScope
        this.articleRepository = articleRepository
        this.ioContext = ioContext
        setUpWebView(key, instagramId, instagramHtml)
    }
}
