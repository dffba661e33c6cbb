/*
 * Delivers quality events on the handler thread that EventDispatcher posts to: LEVELS goes to
 * onLevels, LEVELS_CHANGED to onLevelsChanged and VISUAL_QUALITY to onVisualQuality. The listener
 * set comes from EventDispatcher, where it is a CopyOnWriteArraySet.
 */
package app.events;

import android.os.Handler;

import app.event.CountEvent;
import app.event.PlayerEvent;
import app.event.QualityChangeEvent;
import app.event.QualityLevelsEvent;

import visitor.LevelsChangedEvent;
import visitor.LevelsEvent;
import visitor.VisualQualityEvent;

import player.events.QualityEventType;

import java.util.Set;

public final class QualityEventDispatcher extends EventDispatcher<QualityEventType> {

    @Override
    final void notifyListeners(QualityEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case LEVELS:
                QualityLevelsEvent levels = (QualityLevelsEvent) event;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so a listener that adds or
                // removes listeners during its callback does not change this loop.
                for (Object listener : set) {
                    ((LevelsEvent) listener).onLevels(levels);
                }
                break;
            case LEVELS_CHANGED:
                // A LEVELS_CHANGED event must be a CountEvent, or this cast fails before any
                // listener is called.
                CountEvent levelsChanged = (CountEvent) event;
                for (Object listener : set) {
                    ((LevelsChangedEvent) listener).onLevelsChanged(levelsChanged);
                }
                break;
            case VISUAL_QUALITY:
                QualityChangeEvent qualityChange = (QualityChangeEvent) event;
                for (Object listener : set) {
                    ((VisualQualityEvent) listener).onVisualQuality(qualityChange);
                }
                break;
        }
    }

    public QualityEventDispatcher(Handler handler) {
        super(handler);
    }

}
