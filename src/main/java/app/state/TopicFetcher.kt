/*
 * Fetches a topic conditionally on its stored ETag and hands a changed body to TopicWriter.
 * execute first sorts the response into Ok or Err, then stops on 304 or saves the body with the
 * new ETag; null responses, 4xx codes, a missing body and thrown exceptions all end as Err.
 */
package app.state

import com.jaltevio.news.remote.NewsApi
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import result.Err
import result.Ok
import result.Result

class TopicFetcher(
    private val remoteService: NewsApi,
    private val remoteTopicProcessor: TopicWriter
) {

    class HttpStatusException(
        private val statusCode: Int,
        private val topicKey: String
    ) : IOException()

    data class FetchRequest(
        val url: String,
        val topicKey: String,
        val eTag: String
    ) {
        fun hasUrl(): Boolean {
            return url.isNotEmpty()
        }

        override fun toString(): String {
            return "Input(url=$url, topicKey=$topicKey, eTag=$eTag)"
        }
    }

    suspend fun execute(input: FetchRequest): Result<Unit, Throwable> {
        // The flow is cold, so retry(2) re-runs getTopic after an exception, giving at most three
        // attempts before first() rethrows and runCatching turns the error into Err.
        val responseFlow = flow { emit(remoteService.getTopic(input.eTag, input.url)) }.retry(2)

        val responseOutcome =
            runCatching {
                val response = responseFlow.first()
                if (response == null) {
                    Err(IOException("Null response for: ${input.topicKey}"))
                } else {
                    val statusCode = response.code()
                    // Only 400 to 499 fail here; any other code, such as 304 or 500, goes on as
                    // Ok.
                    if (statusCode !in 400..499) {
                        Ok(response)
                    } else {
                        Err(HttpStatusException(statusCode, input.topicKey))
                    }
                }
            }.getOrElse {
                Err(it)
            }

        when (responseOutcome) {
            is Ok -> {
                val response = responseOutcome.value
                // Not modified: the stored topic is still current
                if (response.code() == 304) {
                    return Ok(Unit)
                }
                val body = response.body() ?: return Err(IOException("Null response body for: ${input.topicKey}"))
                // The header may be absent, in which case a null ETag is passed on as is.
                val newETag = response.headers()["ETag"]
                remoteTopicProcessor.saveTopic(input.topicKey, body, newETag)
                return Ok(Unit)
            }
            is Err -> {
                return Err(responseOutcome.error)
            }
        }
    }
}
