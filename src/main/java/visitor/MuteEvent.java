/*
 * Listener contract: onMute takes a SeekableEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.SeekableEvent;

public interface MuteEvent extends Event {
    void onMute(SeekableEvent event);
}
