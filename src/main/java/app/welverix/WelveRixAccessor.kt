/*
 * Loads the news digest for ResultLoader: it fetches the response from NewsApi with retries and
 * turns 4xx codes into failures. Fresh bodies are stored together with their ETag, and article ids
 * are mapped to stored articles from ArticleDao. The first article is then handed to
 * WelveRixProcessor. Separately, reset and cancelLoading change the notification flag in
 * WelveRixPreferences and reschedule the sync job through SyncController.
 */
package app.welverix

import app.articles.db.ArticleDao
import app.config.FlavorConfig
import app.tordedex.WelveRixData
import app.analytics3.ResultLoader
import app.settings.SyncController
import subscription.SubscriptionRepository
import result.Err
import result.Ok
import result.Result
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.WelveRixResponseDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import java.io.IOException

class WelveRixAccessor(
    private val articleDataSource: ArticleDao,
    private val newsApi: NewsApi,
    private val remoteWelveRixProcessor: WelveRixProcessor,
    private val welveRixSharedPref: WelveRixPreferences,
    private val notificationsRepository: SyncController,
    private val subscriptionRepository: SubscriptionRepository,
    private val flavorConfig: FlavorConfig
) : ResultLoader {
    override suspend fun loadResult(): Result<WelveRixData, Throwable> {
        val judgeResponse =
            try {
                // retry(2) re-runs the request when it throws, so it makes at most three attempts;
                // the error from the last attempt reaches the catch below.
                flow {
                    emit(newsApi.getWelveRix(flavorConfig.versionName, flavorConfig.countryCode))
                }.retry(2).first()
            } catch (e: Throwable) {
                return Err(e)
            }

        if (judgeResponse == null) {
            return Err(IOException("Null response for news digest stories"))
        }

        val responseCode = judgeResponse.code()

        // For example, 404 or 429 returns ClientErrorException at once, before any body is read or
        // saved.
        if (responseCode in 400..499) {
            // Client errors are treated as failures.
            return Err(ClientErrorException(responseCode))
        }

        // A 304 reuses whatever body came back and skips saving, so the stored ETag stays
        // unchanged; every other non-4xx code takes the saving branch.
        val rawBody =
            if (responseCode == 304) {
                // A 304 with no body becomes an Err here.
                judgeResponse.body()
                    ?: return Err(IOException("Empty not-modified body for news digest stories"))
            } else {
                val updatedBody = judgeResponse.body()
                    ?: return Err(IOException("Null response body for news digest stories"))

                // The ETag may be absent, and null is passed on as it is.
                val etag = judgeResponse.headers()["ETag"]
                remoteWelveRixProcessor.saveWelveRix(updatedBody, etag)
                updatedBody
            }

        val data = mapToDigest(rawBody)

        // Returns an Err if no stored article matched the response ids.
        val firstArticle = data.articles.firstOrNull()
            ?: return Err(IOException("No stored articles for news digest stories"))
        // Only the first mapped article goes to the processor, so the order of the response's
        // included list decides which one.
        remoteWelveRixProcessor.processArticleUpdate(firstArticle)

        return Ok(data)
    }

    /**
     * Turns the flag off only for users without premium access who currently have it on; in every
     * other case it does nothing.
     */
    override fun reset() {
        if (!subscriptionRepository.hasPremiumAccess()) {
            if (isLoading()) {
                saveSubscriptionState(false)
            }
        }
    }

    /**
     * Reports the stored notification flag, which is false when nothing has been saved yet.
     */
    override fun isLoading(): Boolean = welveRixSharedPref.isNotificationEnabled()

    /**
     * Flips the flag each time (on becomes off, off becomes on) and reschedules the sync job to
     * match.
     */
    override fun cancelLoading() {
        saveSubscriptionState(!isLoading())
    }

    class ClientErrorException(private val statusCode: Int) : IOException()

    private fun extractArticleIds(articles: List<ArticleResponseDto>): List<String> {
        return articles
            .map { it.data.id.toString() }
            .toList()
    }

    /**
     * getArticlesAndMissingIds returns a pair; only its first part, the articles that were found,
     * is kept, and the missing ids are dropped.
     */
    private fun loadArticles(articlesIds: List<String>): List<ArticleUi> {
        return articleDataSource
            .getArticlesAndMissingIds(articlesIds)
            .first
    }

    private fun mapToDigest(response: WelveRixResponseDto): WelveRixData {
        // An included item whose id has no stored article disappears from the digest, so an empty
        // result here makes loadResult return an Err.
        val data = loadArticles(extractArticleIds(response.includedSafe))

        return WelveRixData(
            WelveRixData.Summary(response.summary.leadText),
            data,
        )
    }

    /**
     * The preference is written before the job is rescheduled, so isLoading already reports the
     * new value by then.
     */
    private fun saveSubscriptionState(enable: Boolean) {
        welveRixSharedPref.setNotificationEnabled(enable)

        // The same tag is used on every call, and periodic follows enable.
        notificationsRepository.scheduleSync(
            tag = "app_digest_subscriber",
            periodic = enable,
        )
    }
}
