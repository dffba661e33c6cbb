/*
 * Builds the author endpoint from the mirrored article API url and flavor settings, runs
 * AuthorBioRequest, and reports the outcome. Success and failure both post Event.AuthorBioRequest
 * on the EventBus, and the failure variant also carries the throwable. Failures are additionally
 * logged, with the level chosen by exception type.
 */
package author.remote

import android.annotation.SuppressLint
import app.config.FlavorConfig
import app.mirror.MirrorConfiguration
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import news.util.ApiUrls
import result.Err
import result.Ok
import retrofit2.HttpException
import java.io.IOException

class AuthorBioRequestManager(
    private val authorBioRequest: AuthorBioRequest,
    private val configurationStorage: MirrorConfiguration,
    private val flavorConfig: FlavorConfig,
) {
    /**
     * ApiUrls throws IllegalArgumentException when the url, platform or third argument is empty.
     * This call runs before AuthorBioRequest.execute, so such an exception leaves requestBio
     * directly instead of becoming an Err.
     */
    private fun buildBioUrl(articleApiUrl: String, authorId: String): String = ApiUrls.buildAuthorUrl(
        articleApiUrl,
        flavorConfig.platform,
        flavorConfig.maxCacheSize.toString(),
        authorId,
    )

    private fun onError(authorId: String, throwable: Throwable) {
        // The event is emitted in a new coroutine on the main dispatcher. It is not awaited, so
        // the logging below does not wait for it.
        CoroutineScope(Dispatchers.Main).launch { EventBus.emit(Event.AuthorBioRequest(authorId, throwable)) }
        // IO and HTTP failures log at warn level, and the HTTP case adds the status code; any
        // other throwable logs at error level.
        when (throwable) {
            is IOException -> Logger.warn(
                throwable,
                "Failed to get author bio: $authorId",
            )

            is HttpException -> Logger.warn(
                throwable,
                "Failed to get author bio: $authorId, errorCode=${throwable.code()}",
            )

            else -> Logger.error(
                throwable,
                "Failed to get author bio: $authorId",
            )
        }
    }

    private fun onResponse(authorId: String) {
        CoroutineScope(Dispatchers.Main).launch { EventBus.emit(Event.AuthorBioRequest(authorId)) }
    }

    @SuppressLint("CheckResult")
    suspend fun requestBio(authorId: String) {
        // A null articleApiUrl skips the network call and yields an Err holding a
        // NullPointerException, so it goes down the same error path as a failed fetch.
        val result =
            configurationStorage.articleApiUrl?.let { url ->
                authorBioRequest.execute(buildBioUrl(url, authorId))
            } ?: Err(NullPointerException("Article API url is null"))

        // On success the emitted id is the one from the stored author, taken from the response. On
        // failure the requested authorId is used.
        when (result) {
            is Ok -> onResponse(result.value)
            is Err -> onError(authorId, result.error)
        }
    }
}
