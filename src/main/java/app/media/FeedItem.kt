/*
 * Models feed entries as a closed hierarchy with two cases: a singleton empty entry, and a podcast
 * entry that carries display strings and a numeric media status. The podcast entry compares,
 * hashes and prints by all ten of its values, including the private URL.
 */
package app.media

sealed class FeedItem {
    /**
     * As an object, every empty entry is the same instance, so comparing by identity is enough.
     */
    object EmptyFeedItem : FeedItem()
    class PodcastItem(val id: String,
                      private val podcastUrl: String,
                      val imageUrl: String,
                      val headline: String,
                      val leadText: String,
                      val dateTime: String,
                      val duration: String,
                      val tag: String,
                      val flag: String,
                      val mediaStatus: Int) : FeedItem() {
        companion object Factory

        /**
         * Equal only when other is a PodcastItem whose ten fields all match; the identity check
         * returns early when an item is compared with itself.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PodcastItem) return false
            if (id != other.id) return false
            if (podcastUrl != other.podcastUrl) return false
            if (imageUrl != other.imageUrl) return false
            if (headline != other.headline) return false
            if (leadText != other.leadText) return false
            if (dateTime != other.dateTime) return false
            if (duration != other.duration) return false
            if (tag != other.tag) return false
            if (flag != other.flag) return false
            return mediaStatus == other.mediaStatus
        }

        /**
         * Folds the fields in the same order as equals, using multiplier 31, so equal items always
         * hash alike; mediaStatus is added directly as an Int.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + podcastUrl.hashCode()
            result = 31 * result + imageUrl.hashCode()
            result = 31 * result + headline.hashCode()
            result = 31 * result + leadText.hashCode()
            result = 31 * result + dateTime.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + tag.hashCode()
            result = 31 * result + flag.hashCode()
            result = 31 * result + mediaStatus
            return result
        }

        override fun toString(): String {
            return "PodcastItem(id=$id, podcastUrl=$podcastUrl, imageUrl=$imageUrl, headline=$headline, leadText=$leadText, dateTime=$dateTime, duration=$duration, tag=$tag, flag=$flag, mediaStatus=$mediaStatus)"
        }
    }
}
