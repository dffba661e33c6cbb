/*
 * Keeps the current item and one ExoPlayer. Call load first: until an item is set, setPlaying and
 * stop do nothing and isPlaying is false.
 */
package manager

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import playback.PlaybackItem

/** Plays one [PlaybackItem] at a time through ExoPlayer, made on first use. */
class PlaybackManager(private val context: Context) {

    /**
     * Built on first access, so constructing the manager never creates a player.
     */
    private val player: ExoPlayer by lazy { ExoPlayer.Builder(context).build() }
    private var item: PlaybackItem? = null

    fun load(item: PlaybackItem) {
        this.item = item
        // The item's position is the start offset in milliseconds, so 30000 starts at 30 seconds.
        player.setMediaItem(MediaItem.fromUri(item.url), item.position)
        player.prepare()
        player.playWhenReady = true
    }

    fun currentItem(): PlaybackItem? = item

    fun isPlaying(): Boolean = item != null && player.playWhenReady

    fun setPlaying(playing: Boolean) {
        if (item != null) player.playWhenReady = playing
    }

    fun stop() {
        if (item != null) {
            player.playWhenReady = false
            player.stop()
        }
    }
}
