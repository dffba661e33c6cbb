/*
 * Pairs a JW Player playlist item with a source string; both fields are set once.
 */
package d6;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public final class ItemChangeEvent {
    public final PlaylistItem item;
    public final String source;

    public ItemChangeEvent(PlaylistItem item, String source) {
        this.item = item;
        this.source = source;
    }
}
