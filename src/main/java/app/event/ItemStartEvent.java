/*
 * Immutable event carrying a PlaylistItem, an autostart flag and an int index; all are set once,
 * and none of them has a getter.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import player.ErrorType;

public class ItemStartEvent extends PlayerEvent {
    private final PlaylistItem item;
    private final boolean autoStart;
    private final int index;


    public ItemStartEvent(
            @NonNull ErrorType player,
            @NonNull PlaylistItem item,
            boolean autostart,
            int index
    ){
        super(player);
        this.autoStart = autostart;
        this.item = item;
        this.index = index;

    }
}
