/*
 * Listener contract: onPlaybackStartEvent takes a PlaybackStartEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.PlaybackStartEvent;

public interface DisplayClickEvent extends Event {
    void onPlaybackStartEvent(PlaybackStartEvent event);
}
