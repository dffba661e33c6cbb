/*
 * Declares a source of article comment counts: bulk counts for many articles keyed by container
 * id, one article's count, and the site info for a host, which may be null.
 */
package article.source

import app.comments.BulkCommentCountResponseItem
import app.comments.ViaFouraSiteInfo
import com.jaltevio.domain.model.ArticleUi

interface ArticleSource {
    suspend fun getBulkCommentCounts(
        siteInfo: ViaFouraSiteInfo,
        articleUisToContainerIdsMap: Map<String, ArticleUi>,
        articleUrl: String
    ): List<BulkCommentCountResponseItem>

    suspend fun getArticleCommentCount(articleId: String, articleUrl: String): Int
    fun getSiteInfo(host: String): ViaFouraSiteInfo?
}
