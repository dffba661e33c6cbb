/*
 * articleId just returns id, so the two can never differ.
 */
package playback

/** One audio item for the playback manager, started at [position] ms. */
data class PlaybackItem(
    val id: String,
    val articleTitle: String,
    val imageUrl: String,
    val url: String,
    val position: Long,
) {
    val articleId: String get() = id
}
