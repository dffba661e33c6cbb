package podcast.data

/**
 * One podcast episode: [mediaId] is the address of its audio.
 */
data class Episode(
    val id: String,
    val mediaId: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val publishedDate: Long,
    val durationSeconds: Int,
    val tag: String,
    val flag: String
)
