/*
 * Immutable event carrying a playlist title, a link string and a list of PlaylistItem objects;
 * none of these has a getter.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import player.ErrorType;

public class PlaylistLoadEvent extends PlayerEvent {

    private final String title;
    private final String link;
    private final List<PlaylistItem> playlist;

    public PlaylistLoadEvent(
            @NonNull ErrorType player,
            @NonNull String title,
            @NonNull String link,
            @NonNull List<PlaylistItem> playlist
    )
    {

        super(player);
        this.title = title;
        this.link = link;
        // The list is kept by reference, not copied, so the caller's later changes to it are
        // visible here.
        this.playlist = playlist;

    }
}
