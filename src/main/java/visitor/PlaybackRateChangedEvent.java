package visitor;

import app.event.Event;
import events.PlaybackRateChange;

/**
 * Single-method callback taking a PlaybackRateChange, and also typed as an Event.
 */
public interface PlaybackRateChangedEvent extends Event {
    void onTimeEvent(PlaybackRateChange event);
}
