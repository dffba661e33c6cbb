/*
 * Builds API URLs with android.net.Uri. The article, author, author list and tag URLs all start
 * from buildBaseUrl, which appends platform and publication id to an endpoint; each builder then
 * adds its resource segment and id. buildAffiliatesUrl builds a fixed https url on a given domain.
 * buildAppUrl reads a base url stored by setBaseUrl, so setBaseUrl has to run before it.
 */
package news.util

import android.net.Uri

object ApiUrls {
    /**
     * Returns the object itself, so ApiUrls.instance and ApiUrls share the same state.
     */
    val instance get() = this
    /**
     * Read only by buildAppUrl. It stays null until setBaseUrl is called.
     */
    private var baseUrl: String? = null

    fun buildAffiliatesUrl(appDomain: String): String =
        Uri
            .Builder()
            .scheme("https")
            .authority(appDomain)
            .path("affiliates")
            .build()
            .toString()

    /**
     * For example, endpoint E, platform android, publication 42 and article 1001 give
     * E/android/42/articles/1001.
     */
    fun buildArticleUrl(
        articleApi: String,
        platform: String,
        publicationId: String,
        articleId: String,
    ): String =
        buildBaseUrl(articleApi, platform, publicationId)
            .appendPath("articles")
            .appendPath(articleId)
            .build()
            .toString()

    fun buildAuthorListUrl(
        listApi: String,
        platform: String,
        publicationId: String,
        authorId: String,
    ): String =
        buildBaseUrl(listApi, platform, publicationId)
            .appendPath("authors")
            .appendPath(authorId)
            .build()
            .toString()

    fun buildAuthorUrl(
        articleApi: String,
        platform: String,
        publicationId: String,
        authorId: String,
    ): String =
        buildBaseUrl(articleApi, platform, publicationId)
            .appendPath("authors")
            .appendPath(authorId)
            .build()
            .toString()

    private fun buildBaseUrl(
        apiEndpoint: String,
        platform: String,
        publicationId: String,
    ): Uri.Builder {
        // Any empty endpoint, platform or publication id fails with IllegalArgumentException. The
        // resource ids appended afterwards are not checked here.
        require(!(apiEndpoint.isEmpty() || platform.isEmpty() || publicationId.isEmpty())) {
            "Empty Configuration URL!"
        }

        // Uri.Builder.appendPath encodes each segment, so a slash inside platform or publicationId
        // is escaped rather than adding a path level.
        return Uri
            .parse(apiEndpoint)
            .buildUpon()
            .appendPath(platform)
            .appendPath(publicationId)
    }

    fun buildTagUrl(
        listApi: String,
        platform: String,
        publicationId: String,
        tagId: String,
    ): String =
        buildBaseUrl(listApi, platform, publicationId)
            .appendPath("tags")
            .appendPath(tagId)
            .build()
            .toString()

    fun buildAppUrl(
        publisherName: String?,
        apiVersion: String?,
    ): String {
        // Unlike the other builders, this one makes no emptiness check, and the path is built on
        // whatever baseUrl currently holds.
        val builder =
            Uri
                .parse(baseUrl)
                .buildUpon()
                .appendPath("apps")
                .appendPath(publisherName)
        // A null or empty apiVersion leaves the url ending at the publisher segment, for example
        // base/apps/pub instead of base/apps/pub/v2.
        if (apiVersion != null && apiVersion.isNotEmpty()) {
            builder.appendPath(apiVersion)
        }
        return builder.build().toString()
    }

    /**
     * Replaces the base used by later buildAppUrl calls; passing null clears it.
     */
    fun setBaseUrl(url: String?) {
        baseUrl = url
    }
}
