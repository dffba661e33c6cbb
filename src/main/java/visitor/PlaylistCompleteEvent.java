package visitor;

import app.event.Event;
import events.PlaylistCompletion;

/**
 * Single-method callback taking a PlaylistCompletion, and also typed as an Event.
 */
public interface PlaylistCompleteEvent extends Event {
    void onFirstFrameEvent(PlaylistCompletion event);
}
