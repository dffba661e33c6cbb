/*
 * Parameter type is fully qualified because this interface shares its simple name.
 */
package visitor;

import app.event.Event;

public interface CaptionsListEvent extends Event {
    void onCaptionsList(app.event.CaptionsListEvent event);
}
