/*
 * Listener contract: onPlaylist takes a PlaylistEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.PlaylistEvent;

public interface PlaylistChangeListener extends Event {
    void onPlaylist(PlaylistEvent event);
}
