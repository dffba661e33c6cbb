/*
 * Parameter type is fully qualified because this interface shares its simple name.
 */
package visitor;

import app.event.Event;

public interface PlaylistItemEvent extends Event {
    void onPlaylistItem(app.event.PlaylistItemEvent event);
}
