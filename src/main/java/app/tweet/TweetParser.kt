package app.tweet

/**
 * Turns a tweet's JSON text into the app's own tweet model.
 */
interface TweetParser {

    /**
     * convert a json string representing a tweet to a app Tweet
     *
     * @param tweetJsonString a JSON string representing a tweet
     * @return the app tweet created from the string
     */
    fun parseTweet(tweetJsonString: String): app.model.Tweet
}
