/*
 * Carries a list of JW Player playlist items; it stores the given list reference as is.
 */
package d6;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

public final class PlaylistUpdate {
    public final List<PlaylistItem> items;

    public PlaylistUpdate(List<PlaylistItem> items) {
        this.items = items;
    }
}
