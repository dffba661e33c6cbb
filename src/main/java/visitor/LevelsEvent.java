/*
 * Listener contract: onLevels takes a QualityLevelsEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.QualityLevelsEvent;

public interface LevelsEvent extends Event {
    void onLevels(QualityLevelsEvent event);
}
