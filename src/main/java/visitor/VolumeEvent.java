/*
 * Listener contract: onVolume takes an IndexEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.IndexEvent;

public interface VolumeEvent extends Event {
    void onVolume(IndexEvent event);
}
