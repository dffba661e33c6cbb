/*
 * Fetches the embed HTML for an Instagram post tied to an article and, on success, stores it
 * through the content repository before returning the same result. A missing ID fails at once with
 * no network call.
 */
package app.news.instagram

import app.config.FlavorConfig
import app.content2.ContentRepository
import com.jaltevio.news.data.instagram.InstagramApi
import result.Err
import result.Result
import result.map
import result.onSuccess
import result.runCatching
import storage.MirrorDatabaseHelper

class InstagramProcessor(
    private val instagramApi: InstagramApi,
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val contentDataSource: ContentRepository,
    private val flavorConfig: FlavorConfig
) {

    suspend fun getInstagramHtml(
        topicKey: String,
        articleId: String,
        instagramId: String?
    ): Result<String, Throwable> {
        // Both null and empty IDs are rejected here, so instagramId is non-empty below.
        if (instagramId.isNullOrEmpty()) return Err(IllegalArgumentException("Missing Instagram ID: $instagramId"))

        // The support email and privacy URL, joined by a pipe, are passed to getEmbed as its
        // accessToken.
        val signature = "${flavorConfig.supportEmail}|${flavorConfig.privacyUrl}"
        // getEmbed rethrows failures, and runCatching turns them into an Err, so this method
        // reports failures instead of throwing.
        val result = runCatching {
            InstagramRemoteService.getEmbed(instagramApi, instagramId, signature)
        }.map { it.html }

        // Only a success is stored, so a failed fetch leaves any saved HTML untouched, but an
        // empty string is still written.
        result.onSuccess {
            contentDataSource.updateInstagramHtml(
                topicKey = topicKey,
                articleId = articleId,
                instagramId = instagramId,
                instagramHtml = it
            )
        }

        // A failed getEmbed comes back as an Err; success can still carry empty HTML when the
        // response has none.
        return result
    }
}
