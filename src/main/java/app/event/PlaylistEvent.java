/*
 * Immutable event carrying a list of player PlaylistItem objects. The list is stored as passed, so
 * getPlaylist returns the caller's own list and changes to it show through.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import player.ErrorType;

public class PlaylistEvent extends PlayerEvent {

    private final List<PlaylistItem> playlist;

    public PlaylistEvent(
            @NonNull ErrorType player,
            @NonNull List<PlaylistItem> playlist
    ) {
        super(player);
        this.playlist = playlist;
    }

    @NonNull
    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }
}
