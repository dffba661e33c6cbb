/*
 * Carries the read and bookmark flags for one article; the alias getters just return articleId and
 * topicKey.
 */
package articles

data class ArticleFlags(
    val tableId: String?,
    val topicKey: String,
    val articleId: String,
    val isRead: Boolean,
    val isBookmarked: Boolean
) {
    val articleIdAlias: String
        get() = articleId
    val topicKeyAlias: String
        get() = topicKey
}
