/*
 * Listener contract: onVisualQuality takes a QualityChangeEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.QualityChangeEvent;

public interface VisualQualityEvent extends Event {
    void onVisualQuality(QualityChangeEvent event);
}
