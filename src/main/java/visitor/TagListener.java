/*
 * Listener contract: onTag takes a DateRangeTag; extends Event.
 */
package visitor;

import app.event.DateRangeTag;
import app.event.Event;

public interface TagListener extends Event {
    void onTag(DateRangeTag dateRangeTag);
}
