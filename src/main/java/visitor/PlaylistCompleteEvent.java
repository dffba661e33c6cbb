/*
 * Listener contract: onPlaylistComplete takes an app.event FirstFrameEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.FirstFrameEvent;

public interface PlaylistCompleteEvent extends Event {
    void onPlaylistComplete(FirstFrameEvent event);
}
