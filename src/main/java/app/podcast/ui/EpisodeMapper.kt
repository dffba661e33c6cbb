/*
 * Declares the mapping of an Episode to a FeedItem, given a media status, and to media-session
 * metadata.
 */
package app.podcast.ui

import android.support.v4.media.MediaMetadataCompat
import app.media.FeedItem
import podcast.data.Episode

interface EpisodeMapper {
    fun toPodcastModel(episode: Episode, mediaStatus: Int): FeedItem
    fun toMediaMetadata(episode: Episode): MediaMetadataCompat
}
