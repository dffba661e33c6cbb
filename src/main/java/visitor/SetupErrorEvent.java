package visitor;

import app.event.Event;
import events.SetupFailure;

/**
 * Single-method callback taking a SetupFailure, and also typed as an Event.
 */
public interface SetupErrorEvent extends Event {
    void onCaptionTextEvent(SetupFailure event);
}
