/*
 * Fetches embed data for an Instagram post by building the post URL from its ID and calling the
 * API, retrying server errors before giving up and normalizing a missing html to empty.
 */
package app.news.instagram

import com.jaltevio.domain.model.content.InstagramEmbedResponse
import com.jaltevio.news.data.instagram.InstagramApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import logging.Logger
import result.Err
import result.Ok
import result.runCatching
import retrofit2.HttpException

object InstagramRemoteService {

    suspend fun getEmbed(
        endpoints: InstagramApi,
        instagramId: String,
        accessToken: String
    ): InstagramEmbedResponse {

        // The ID is appended as is, with no encoding, after the fixed post prefix.
        val url = "https://www.instagram.com/p/" + instagramId

        val result = runCatching {
            // The cold flow lets retry re-run the call: up to two more attempts, only for HTTP
            // status 500 or above, so 4xx or non-HTTP errors fail on the first try.
            flow {
                emit(
                    endpoints.getEmbed(
                        instagramUrl = url,
                        accessToken = accessToken
                    )
                )
            }
                .retry(2) { it is HttpException && it.code() >= 500 }
                .first()
        }

        // A failed fetch is logged and rethrown, so callers see it as a failure; a null html
        // becomes an empty string.
        return when (result) {
            is Ok -> InstagramEmbedResponse(result.value.html ?: "")
            is Err -> {
                Logger.d(result.error)
                throw result.error
            }
        }
    }
}
