/*
 * Exception whose message holds the topic key, article id, type and URL.
 */
package app.articles.db

class InvalidArticleTypeException(topicKey: String, url: String?, articleId: Long, type: String) :
  Exception("[$topicKey]: articleId=$articleId, articleType=$type, url=$url")
