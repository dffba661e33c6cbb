package podcast.data

/**
 * One podcast episode: [mediaId] names it in the media session, [mediaUri] is the address of its audio.
 */
data class Episode(
    val id: String,
    val mediaId: String,
    val mediaUri: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val publishedDate: Long,
    val durationSeconds: Int,
    val tag: String,
    val flag: String
)
