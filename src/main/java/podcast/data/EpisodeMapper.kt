/*
 * Converts a podcast episode between three shapes. An article with its content becomes an Episode,
 * and an Episode becomes media-session metadata or a list row. Default implements this interface
 * and the podcast UI's mapper, so one object serves both layers, and toMediaMetadata simply
 * delegates to map.
 */
package podcast.data

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.text.format.DateUtils
import app.format.ResponseConverter
import app.media.FeedItem
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

interface EpisodeMapper {
    fun map(articleUi: ArticleUi, content: Content): Episode
    fun map(episode: Episode): MediaMetadataCompat

    /**
     * The audio address and duration are the podcast content's (stored in its tweet id and image
     * width columns); the episode takes the article's id, title and image.
     */
    class Default(
        private val context: Context,
        private val imageUrlProcessor: ImageUrlProcessor,
        private val timestampFormatter: ResponseConverter
    ) : EpisodeMapper, app.podcast.ui.EpisodeMapper {

        /**
         * The article id fills both id and mediaId. Missing optional strings become empty, and a
         * missing duration becomes 0 seconds.
         */
        override fun map(articleUi: ArticleUi, content: Content): Episode = Episode(
            id = articleUi.articleId,
            mediaId = articleUi.articleId,
            mediaUri = content.tweetId.orEmpty(),
            title = articleUi.displayTitle,
            description = articleUi.leadText.orEmpty(),
            imageUrl = articleUi.largeImageUrl.orEmpty(),
            publishedDate = articleUi.publishedDate,
            durationSeconds = content.imageWidth ?: 0,
            tag = articleUi.firstTagName,
            flag = articleUi.flag.orEmpty()
        )

        override fun map(episode: Episode): MediaMetadataCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.mediaId)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.mediaUri)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episode.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, episode.description)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, episode.tag)
            .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, episode.imageUrl)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episode.imageUrl)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, episode.durationSeconds * 1000L)
            .build()

        override fun toPodcastModel(episode: Episode, mediaStatus: Int): FeedItem = FeedItem.PodcastItem(
            id = episode.id,
            podcastUrl = episode.mediaUri,
            imageUrl = if (episode.imageUrl.isEmpty()) "" else imageUrlProcessor.process(episode.imageUrl),
            headline = episode.title,
            leadText = episode.description,
            dateTime = DateUtils.formatDateTime(context, episode.publishedDate, DateUtils.FORMAT_SHOW_DATE),
            duration = DateUtils.formatElapsedTime(episode.durationSeconds.toLong()),
            tag = episode.tag,
            flag = episode.flag,
            mediaStatus = mediaStatus
        )

        override fun toMediaMetadata(episode: Episode): MediaMetadataCompat = map(episode)
    }
}
