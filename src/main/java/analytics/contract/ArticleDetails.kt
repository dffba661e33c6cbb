/*
 * Read-only article fields, all non-null, with premium and video flags.
 */
package analytics.contract

interface ArticleDetails {
    val articleId: String
    val shareUrl: String
    val authorNames: String
    val isPremium: Boolean
    val isVideo: Boolean
    val publicationName: String
}
