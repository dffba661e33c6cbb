/*
 * Supplies article comment counts from a comments API and caches them by article id. A bulk lookup
 * takes container ids mapped to articles. It answers from the cache only when every article is
 * cached; otherwise it fetches all containers and caches the counts it can match. A single lookup
 * finds the site from the URL host and builds the container id itself.
 */
package comments

import android.net.Uri
import app.comments.BulkCommentCountResponseItem
import app.comments.ViaFouraSiteInfo
import app.comments.ViaFouraSiteMap
import article.source.ArticleSource
import app.cache.Cache
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.domain.model.ArticleUi

class CommentAccessor(private val commentsApi: VfCommentsApiV4) :
    ArticleSource {

    /**
     * Maps article id to comment count and is filled by both lookup paths.
     */
    private val countCache = Cache<Int>()

    private fun toCountList(
        articleUisToContainerIdsMap: Map<String, ArticleUi>
    ): MutableList<BulkCommentCountResponseItem> =
        mutableListOf<BulkCommentCountResponseItem>().apply {
            for ((containerId, articleUi) in articleUisToContainerIdsMap) {
                // This runs only after isAllCached, so each article id should have an entry.
                add(BulkCommentCountResponseItem(containerId, countCache[articleUi.articleId] ?: 0))
            }
        }

    private val Map<String, ArticleUi>.isAllCached: Boolean
        get() = values.isAllCached

    private val Collection<ArticleUi>.isAllCached: Boolean
        get() = none { ui -> ui.articleId !in countCache }

    override suspend fun getBulkCommentCounts(
        siteInfo: ViaFouraSiteInfo,
        articleUisToContainerIdsMap: Map<String, ArticleUi>,
        articleUrl: String
    ): MutableList<BulkCommentCountResponseItem> {
        // answer from the cache only when every article's count is already known
        if (articleUisToContainerIdsMap.isAllCached)
            return toCountList(articleUisToContainerIdsMap)

        val ids = commentsApi.getBulkCommentsCount(
            siteInfo.siteId,
            articleUisToContainerIdsMap.keys.toList()
        )
        val items = mutableListOf<BulkCommentCountResponseItem>()
        for (item in ids) {
            items.add(
                BulkCommentCountResponseItem(
                    item.containerId,
                    item.commentCount
                )
            )
        }
        for (item in items) {
            // Results whose container id is not a key in the map are still returned but not
            // cached.
            val id = articleUisToContainerIdsMap[item.containerId]?.articleId
            if (id != null)
                countCache.put(id, item.commentCount)
        }
        return items
    }

    override suspend fun getArticleCommentCount(articleId: String, articleUrl: String): Int {
        // A host with no site entry returns 0 without using the cache or the API.
        val publicationInfo = ViaFouraSiteMap.siteInfoByHost[Uri.parse(articleUrl).host]
            ?: return 0
        // For example, publication p and article 42 give container p-prod-42. An empty result
        // returns 0 and is not cached, so the next call asks the API again.
        return countCache[articleId] ?: commentsApi.getBulkCommentsCount(
            publicationInfo.siteId,
            listOf("${publicationInfo.publicationId}-prod-$articleId")
        ).firstOrNull()?.commentCount?.apply { countCache.put(articleId, this) } ?: 0
    }

    override fun getSiteInfo(host: String): ViaFouraSiteInfo? {
        return ViaFouraSiteMap.siteInfoByHost[host]
    }
}
