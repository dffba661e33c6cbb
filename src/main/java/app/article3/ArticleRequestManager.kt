/*
 * Turns an article id into a request URL from the stored API base and flavor config, then
 * delegates the fetch to ArticleRequest. getArticle returns the outcome directly. requestArticle
 * runs the same call on the injected IO dispatcher and publishes the outcome on the EventBus from
 * the main dispatcher. It emits a content event on success, or an error event carrying the id
 * otherwise.
 */
package app.article3

import app.article.ArticleRequestResult
import app.config.FlavorConfig
import app.storage.ConfigurationStorage
import android.annotation.SuppressLint
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import news.util.ApiUrls
import result.Err
import result.Ok
import result.Result

interface ArticleRequestManager {

    suspend fun requestArticle(articleId: String)
    suspend fun getArticle(articleId: String): Result<ArticleRequestResult, Throwable>

    class Impl(

        private val articleRequest: ArticleRequest,
        private val ioContext: CoroutineDispatcher,
        private val configurationStorage: ConfigurationStorage,
        private val flavorConfig: FlavorConfig
    ) : ArticleRequestManager {



        private fun buildArticleUrl(
            articleApiUrl: String,
            articleId: String
        ): String =
            ApiUrls.buildArticleUrl(
                articleApi = articleApiUrl,
                platform = flavorConfig.platform,
                publicationId = flavorConfig.maxCacheSize.toString(),
                articleId = articleId
            )


        override suspend fun getArticle(articleId: String): Result<ArticleRequestResult, Throwable> {

            // With no configured API base URL, this returns Err at once and makes no network call.
            val articleApiUrl = configurationStorage.articleApiUrl
                ?: return Err(NullPointerException("Article API url is null"))

            val url = buildArticleUrl(articleApiUrl, articleId = articleId)
            return articleRequest.execute(url = url, requestedArticleId = articleId)
        }


        private fun onErrorResponse(articleId: String, throwable: Throwable) {
            // A fresh CoroutineScope is not tied to the caller, so this emission still runs after
            // the caller's scope is cancelled.
            CoroutineScope(Dispatchers.Main).launch {
                EventBus.emit(Event.ArticleRequestErrorEvent(articleId, throwable))
            }
        }


        private fun onResponse(articleResult: ArticleRequestResult) {
            CoroutineScope(Dispatchers.Main).launch {
                EventBus.emit(Event.ArticleRequestContentEvent(articleResult))
            }
        }

        @SuppressLint("CheckResult")
        override suspend fun requestArticle(articleId: String) {
            // coroutineScope suspends until the launched fetch finishes, so requestArticle returns
            // only after the result is known, though the event emission may land later.
            coroutineScope {
                launch(ioContext) {

                    val result = getArticle(articleId)
                    // On Ok the content event is sent. On Err the error event is sent with the
                    // original article id.
                    if(result is Ok)onResponse(result.value)
                    if(result is Err)onErrorResponse(articleId, result.error)
                }
            }
        }
    }
}
