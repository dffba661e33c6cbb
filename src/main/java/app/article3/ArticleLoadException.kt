/*
 * Exception whose message joins topic key, article id, type, contents size and url.
 */
package app.article3

class ArticleLoadException(
    topicKey: String,
    url: String?,
    articleId: Long,
    articleType: String,
    contentsSize: Int

) : Exception("[$topicKey]: articleId=$articleId, type=$articleType, contentsSize=$contentsSize, url=$url")
