/*
 * Content block that wraps a tweet, taking its type and id from the tweet object.
 */
package com.jaltevio.news.remote.model.content

/**
 * A tweet block; data is the tweet itself.
 */
data class ContentTweetDto(val data: TweetDto) : ArticleContentDto() {
    override val type: String
        get() = data.type

    val tweetId: String?
        get() = data.id
}
