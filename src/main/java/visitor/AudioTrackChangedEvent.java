/*
 * Listener contract: onAudioTrackChanged takes a LevelEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.LevelEvent;

public interface AudioTrackChangedEvent extends Event {
    void onAudioTrackChanged(LevelEvent event);
}
