/*
 * Exception whose message holds the topic key, article id, missing field and URL.
 */
package app.articles.db

class MissingFieldException(topicKey: String, url: String?, articleId: Long, missingField: String) :
  Exception("[$topicKey]: articleId=$articleId, missingField=$missingField, url=$url")
