/*
 * Identifies an article within a topic by value, so it can serve as a map or set key. Either part
 * may be null.
 */
package app.article

class TopicArticleKey(
    val topicKey: String?,
    val articleId: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as TopicArticleKey
        return topicKey == other.topicKey && articleId == other.articleId
    }

    /**
     * Multiplies the topic hash by 31 and adds the article hash, with null counting as 0, so it
     * agrees with equals.
     */
    override fun hashCode(): Int {
        return (topicKey?.hashCode() ?: 0) * 31 + (articleId?.hashCode() ?: 0)
    }

    val articleIdValue: String?
        get() = articleId

    val topicKeyValue: String?
        get() = topicKey

    override fun toString(): String = "TopicArticleKey(topicKey=$topicKey, articleId=$articleId)"
}
