/*
 * Tweet model in which every field has a default, so a bare instance is valid. Its identity rests
 * on the numeric id alone.
 */
package app.model

class Tweet(
    val coordinates: Coordinates? = null,
    val createdAt: String? = null,
    val currentUserRetweet: Any?= null,
    val entities: TweetEntities? = TweetEntities.getEmpty(),
    val extendedEntities: TweetEntities? = TweetEntities.getEmpty(),
    val favoriteCount: Int? = 0,
    val favorited: Boolean? = false,
    val filterLevel: String? = null,
    val id: Long? = 0,
    val idStr: String = "0",
    val inReplyToScreenName: String?= null,
    val inReplyToStatusId: Long? = 0,
    val inReplyToStatusIdStr: String?= null,
    val inReplyToUserId: Long? = 0,
    val inReplyToUserIdStr: String?= null,
    val lang: String? = null,
    place: Place? = null,
    val possiblySensitive: Boolean? = false,
    val scopes: Any? = null,
    val quotedStatusId: Long? = 0,
    val quotedStatusIdStr: String? = null,
    val quotedStatus: Tweet? = null,
    val retweetCount: Int? = 0,
    val retweeted: Boolean? = false,
    val retweetedStatus: Tweet? = null,
    val source: String? = null,
    val text: String? = null,
    val displayTextRange: List<Int>? = null,
    val truncated: Boolean? = false,
    val user: User? = null,
    val withheldCopyright: Boolean? = false,
    val withheldInCountries: List<String>? = null,
    val withheldScope: String? = null
) {

    companion object {}

    /**
     * Only the ids are compared. For example, Tweet() equals Tweet(text = "x") because both
     * default to id 0, and two tweets with null ids are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is Tweet) {
            return false
        }

        return this.id == other.id
    }

    /**
     * Matches equals, since the same id gives the same hash. A null id hashes to 0, and toInt
     * keeps only the low 32 bits, so distinct ids can share a hash.
     */
    override fun hashCode(): Int {
        return id?.toInt() ?: 0
    }
}
