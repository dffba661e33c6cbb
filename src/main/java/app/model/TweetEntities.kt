/*
 * Groups a tweet's entity lists, each nullable; getEmpty returns one shared instance with every
 * list null.
 */
package app.model

class TweetEntities(
    val urls: List<UrlEntity>?,
    val userMentions: List<MentionEntity>?,
    val media: List<Media>?,
    val hashtags: List<HashtagEntity>?,
    val symbols: List<SymbolEntity>?
) {

    companion object {

        private val EMPTY = TweetEntities(null, null, null, null, null)

        fun getEmpty() = EMPTY
    }
}
