/*
 * Parses tweet JSON with a Moshi adapter for TweetDto, built once per mapper, then converts the
 * DTO with toTweet.
 */
package twitter

import app.model.Tweet
import app.tweet.TweetParser
import com.jaltevio.news.remote.model.content.TweetDto
import com.squareup.moshi.Moshi
import news.tweet.mapper.toTweet

/**
 * Reads a tweet stored with an article's content (the API's tweet JSON) into the app's Tweet.
 */
class TwitterMapper(moshi: Moshi) : TweetParser {

    private val adapter = moshi.adapter(TweetDto::class.java)

    /**
     * Malformed JSON makes fromJson throw, and the exception reaches the caller.
     */
    override fun parseTweet(tweetJsonString: String): Tweet = toTweet(adapter.fromJson(tweetJsonString))
}
