/*
 * Exception whose message embeds the URL of the failed article push.
 */
package app.errors

class ArticlePushException(
    url: String
) : Exception("Article push failed with url: $url")
