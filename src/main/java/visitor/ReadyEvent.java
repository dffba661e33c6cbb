/*
 * Listener contract: onReady takes an app.event VolumeEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.VolumeEvent;

public interface ReadyEvent extends Event {
    void onReady(VolumeEvent volumeEvent);
}
