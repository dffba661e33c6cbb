package visitor;

import app.event.Event;
import events.OpenRequest;

/**
 * Single-method callback taking an OpenRequest, and also typed as an Event.
 */
public interface OpenEvent extends Event {
    void onPlaylistItemEvent(OpenRequest event);
}
