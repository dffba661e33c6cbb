/*
 * Listener contract: onBuffer takes a LoadStateEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.LoadStateEvent;

public interface BufferEvent extends Event {
    void onBuffer(LoadStateEvent loadStateEvent);
}
