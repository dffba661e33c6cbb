/*
 * Immutable event carrying one PlaylistItem and its position, both readable through getters.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import player.ErrorType;

public class PlaylistItemEvent extends PlayerEvent {

    private final int index;
    private final PlaylistItem item;

    public PlaylistItemEvent(
            @NonNull ErrorType player,
            int position,
            @NonNull PlaylistItem item
    ) {
        super(player);
        // The position parameter is stored as index and returned by getIndex; no range check is
        // made against any playlist.
        this.index = position;
        this.item = item;
    }

    public int getIndex() {
        return index;
    }

    @NonNull
    public PlaylistItem getItem() {
        return item;
    }
}
