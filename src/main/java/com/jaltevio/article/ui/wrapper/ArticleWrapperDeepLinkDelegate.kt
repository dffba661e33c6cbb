/*
 * Turns links tapped in an article into UI effects and topic events. An article deep link is first
 * looked up through the repository on the IO dispatcher, and the outcome is handled back on the
 * main dispatcher. If the article is found, it is shown at once. If not, its id and url are stored
 * as pending and the stored article is removed. Only a later onArticleLoaded or
 * onArticleRequestError carrying the same id completes or fails that request. The isSelf flag, set
 * through setShowingTextResize, chooses the presentation. When true, loading is shown and hidden
 * and the article arrives as an ArticleLoaded event. When false, a paywall or dismiss is published
 * and the article opens as an internal link. External links are checked for connectivity and URL
 * form before they are opened and tracked.
 */
package com.jaltevio.article.ui.wrapper

import analytics.contract.ArticleEventTracker
import android.webkit.URLUtil
import app.article.ArticleRequestResult
import com.jaltevio.article.ui.wrapper.ArticleWrapperEffect.Dismiss
import com.jaltevio.article.ui.wrapper.ArticleWrapperEffect.HideLoading
import com.jaltevio.article.ui.wrapper.ArticleWrapperEffect.OpenExternalLink
import com.jaltevio.article.ui.wrapper.ArticleWrapperEffect.OpenInternalLink
import com.jaltevio.article.ui.wrapper.ArticleWrapperEffect.ShowError
import com.jaltevio.article.ui.wrapper.ArticleWrapperEffect.ShowLoading
import com.jaltevio.article.ui.wrapper.ArticleWrapperEffect.ShowPaywall
import com.jaltevio.article.ui.wrapper.DeepLinkResult.InvalidUrl
import com.jaltevio.article.ui.wrapper.DeepLinkResult.NoNetwork
import com.jaltevio.article.ui.wrapper.DeepLinkResult.Unknown
import com.jaltevio.article.ui.wrapper.TopicEvent.ArticleLoaded
import com.jaltevio.domain.model.ArticleUi
import app.config.FlavorConfig
import errors.ArticleError
import events.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.util4.FeatureGate
import app.analytics3.ArticleRepository
import retrofit2.HttpException

class ArticleWrapperDeepLinkDelegate(
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val networkChecker: FeatureGate,
    private val articleRepository: ArticleRepository,
    private val articleAnalyticsRepository: ArticleEventTracker,
    private val flavorConfig: FlavorConfig
) : ArticleWrapperView {

    // Article id and url of a deep link whose article is still being loaded remotely
    private var pendingArticleId: String = ""
    /**
     * Both are set together when a lookup misses, and cleared together once a matching result or
     * error is handled.
     */
    private var pendingUrl: String = ""
    /**
     * Written only by setShowingTextResize. The loading, result and error paths read it to choose
     * between in-place handling and dismiss-then-open.
     */
    var isSelf: Boolean = false
        private set

    /**
     * Uses substring checks, not URL parsing. With a non-empty configured scheme, any URL that
     * contains the scheme and does not contain "gallery" counts as in-app. If the configured
     * scheme is empty, no URL is treated as in-app.
     */
    private fun isInAppDeepLink(deepLinkUrl: String): Boolean {
        val deepLinkScheme = flavorConfig.deepLinkScheme
        return deepLinkScheme.isNotEmpty() &&
            deepLinkUrl.contains(deepLinkScheme) &&
            !deepLinkUrl.contains("gallery")
    }

    /**
     * Receives isSelf as a parameter, so it uses the value read by the caller on the main
     * dispatcher. A null articleUi means the article is not available yet. Completion is then left
     * to onArticleLoaded or onArticleRequestError.
     */
    private fun dispatchLoadedArticle(
        publish: (ArticleWrapperEffect) -> Unit,
        dispatch: (TopicEvent) -> Unit,
        articleId: String,
        deepLinkUrl: String,
        articleUi: ArticleUi?,
        isSelf: Boolean,
        scope: CoroutineScope
    ) {
        articleUi?.let {
            if (isSelf) {
                Logger.i("onArticleLoadedFromDb: self")
                publish(HideLoading)

                dispatch(ArticleLoaded(articleUi))
            } else {
                Logger.i("onArticleLoadedFromDb: not self")
                publish(Dismiss)

                publish(OpenInternalLink(articleUi))
            }
        } ?: run {
            pendingArticleId = articleId
            pendingUrl = deepLinkUrl

            // Removal is launched without waiting on the IO dispatcher, so pending state is
            // already set when this method returns.
            scope.launch(ioContext) { articleRepository.removeArticle(articleId) }
        }
    }

    /**
     * Called only when isSelf is true. Each case records its own analytics call, then shows a
     * dialog or a message.
     */
    private fun handleDeepLinkError(
        publish: (ArticleWrapperEffect) -> Unit,
        result: DeepLinkResult,
        articleId: String
    ) {
        Logger.i("DeepLinkingController returned with an error: $result")

        when (result) {
            is NoNetwork -> handleNoNetwork(publish, articleId)

            is InvalidUrl -> handleInvalidUrl(publish, result.url, articleId)

            is Unknown -> handleUnknownError(publish, result, articleId)
        }
    }

    private fun handleInvalidUrl(
        publish: (ArticleWrapperEffect) -> Unit,
        url: String,
        articleId: String
    ) {
        articleAnalyticsRepository.trackArticleClose(articleId, url)
        publish(ShowError(ArticleError.Dialog.NotFound))
    }

    private fun handleNoNetwork(publish: (ArticleWrapperEffect) -> Unit, articleId: String) {
        articleAnalyticsRepository.trackTag(articleId)
        publish(ShowError(ArticleError.Message.Offline))
    }

    private fun handleUnknownError(
        publish: (ArticleWrapperEffect) -> Unit,
        result: Unknown,
        articleId: String
    ) {
        // Only HTTP failures carry a status code. For example, an HttpException for a 404 tracks
        // 404, and any other throwable tracks null.
        val code: Int? = if (result.throwable is HttpException) result.throwable.code() else null

        articleAnalyticsRepository.trackLoadError(articleId, result.throwable, code)
        publish(ShowError(ArticleError.Dialog.LoadFailed))
    }

    /**
     * Used when isSelf is false. It records no analytics, and InvalidUrl and Unknown both produce
     * the same NetworkError message.
     */
    private fun handleRemoteError(
        publish: (ArticleWrapperEffect) -> Unit,
        result: DeepLinkResult
    ) {
        when (result) {
            is NoNetwork -> publish(ShowError(ArticleError.Message.Offline))

            is InvalidUrl, is Unknown -> publish(ShowError(ArticleError.Message.NetworkError))
        }
    }

    override fun onArticleLoaded(
        publish: (ArticleWrapperEffect) -> Unit,
        dispatch: (TopicEvent) -> Unit,
        articleResult: ArticleRequestResult
    ) {
        // Results for any article other than the pending one are dropped, so unrelated or stale
        // loads publish nothing.
        if (pendingArticleId != articleResult.requestedArticleId) {
            return
        }

        // Pending state is cleared before publishing, so a repeated result for the same id is
        // ignored.
        pendingArticleId = ""
        pendingUrl = ""

        if (isSelf) {
            Logger.i("onArticleLoadedFromRemote: self")
            publish(HideLoading)

            dispatch(ArticleLoaded(articleResult.articleUi))
        } else {
            Logger.i("onArticleLoadedFromRemote: not self")
            publish(Dismiss)

            publish(OpenInternalLink(articleResult.articleUi))
        }
    }

    override fun articleDeepLinkClicked(
        publish: (ArticleWrapperEffect) -> Unit,
        dispatch: (TopicEvent) -> Unit,
        deepLinkUrl: String,
        articleId: String,
        scope: CoroutineScope
    ) {
        // This feedback is published immediately, before the IO lookup finishes.
        if (isSelf) {
            publish(ShowLoading)
        } else {
            publish(ShowPaywall)
        }

        scope.launch(ioContext) {
            try {
                val articleUi: ArticleUi? =
                    articleRepository.getArticleUi(articleId, deepLinkUrl)

                // The lookup result is handled on mainContext, and isSelf is read here rather than
                // at click time. A change to isSelf during the lookup therefore takes effect.
                withContext(mainContext) {
                    dispatchLoadedArticle(
                        publish = publish,
                        dispatch = dispatch,
                        articleId = articleId,
                        deepLinkUrl = deepLinkUrl,
                        articleUi = articleUi,
                        isSelf = isSelf,
                        scope = scope
                    )
                }
            } catch (e: Exception) {
                // Failures in the lookup or dispatch are only logged. No error effect is
                // published, so the loading or paywall effect shown earlier is not undone here.
                Logger.logException(e)
            }
        }
    }

    override fun onArticleRequestError(
        publish: (ArticleWrapperEffect) -> Unit,
        event: Event.ArticleRequestErrorEvent,
        scope: CoroutineScope
    ) {
        Logger.i("onArticleRequestError $event")

        // The same id guard as onArticleLoaded applies, so errors for articles that are not
        // pending are ignored.
        if (pendingArticleId != event.articleId) {
            return
        }

        // If the pending url is http or https, the request falls back to opening it as an external
        // link. That path rechecks connectivity and may only report an in-app link.
        if (URLUtil.isNetworkUrl(pendingUrl)) {
            externalDeepLinkClicked(
                publish = publish,
                deepLinkUrl = pendingUrl,
                articleId = event.articleId,
                scope = scope
            )
        } else {
            // Connectivity decides the error kind. Offline maps to NoNetwork; otherwise the
            // request's throwable is wrapped as Unknown.
            val result: DeepLinkResult =
                if (!networkChecker.isEnabled()) NoNetwork else Unknown(event.throwable)

            if (isSelf) {
                handleDeepLinkError(
                    publish = publish,
                    result = result,
                    articleId = event.articleId
                )
            } else {
                handleRemoteError(publish = publish, result = result)
            }
        }

        // Pending state is cleared on every path past the id check. Loading is then hidden, or the
        // wrapper is dismissed.
        pendingArticleId = ""
        pendingUrl = ""

        if (isSelf) {
            publish(HideLoading)
        } else {
            publish(Dismiss)
        }
    }

    override fun externalDeepLinkClicked(
        publish: (ArticleWrapperEffect) -> Unit,
        deepLinkUrl: String,
        articleId: String?,
        scope: CoroutineScope
    ) {
        // The checks run in a fixed order: connectivity, then URL form, then the in-app scheme.
        // Each failure publishes an error and returns. For example, an offline device with a
        // malformed URL reports NoNetwork, not InvalidUrl.
        if (!networkChecker.isEnabled()) {
            if (isSelf) {
                handleDeepLinkError(
                    publish = publish,
                    result = NoNetwork,
                    articleId = articleId ?: ""
                )
            } else {
                handleRemoteError(publish = publish, result = NoNetwork)
            }

            return
        }

        if (!URLUtil.isNetworkUrl(deepLinkUrl)) {
            if (isSelf) {
                handleDeepLinkError(
                    publish = publish,
                    result = InvalidUrl(deepLinkUrl),
                    articleId = articleId ?: ""
                )
            } else {
                handleRemoteError(publish = publish, result = InvalidUrl(deepLinkUrl))
            }

            return
        }

        // A link matching the in-app scheme is not opened. It is only reported as
        // ExternalDeepLinkException, and no effect is published.
        if (isInAppDeepLink(deepLinkUrl)) {
            Logger.reportException(ExternalDeepLinkException())
        } else {
            publish(Dismiss)

            publish(OpenExternalLink(deepLinkUrl))

            // Share tracking is launched on ioContext after the open effects, so it does not hold
            // up navigation.
            scope.launch(ioContext) {
                articleAnalyticsRepository.sendShareUrl(deepLinkUrl)
            }
        }
    }

    /**
     * Sets isSelf, which later loading and error handling consult to choose the presentation.
     */
    override fun setShowingTextResize(value: Boolean) {
        isSelf = value
    }
}
