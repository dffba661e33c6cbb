/*
 * Three caption event types, each tied to a camelCase name and an Event class, which getEventName
 * and getEventClass return as the constructor set them.
 */
package player.events;

import app.event.Event;

import visitor.CaptionsListEvent;
import visitor.CaptionsChangedEvent;
import visitor.CaptionTextEvent;

public enum CaptionEventType implements EventType {
    /**
     * Declaration order fixes ordinal() and the order values() returns.
     */
    CAPTIONS_LIST("captionsList", CaptionsListEvent.class),
    CAPTIONS_CHANGED("captionsChanged", CaptionsChangedEvent.class),
    CAPTION_TEXT("captionText", CaptionTextEvent.class);
    private String eventName;
    private Class<? extends Event> eventClass;

    CaptionEventType(String eventName, Class<? extends Event> eventClass) {
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    @Override
    public final String getEventName() {
        return eventName;
    }

    @Override
    public final Class<? extends Event> getEventClass() {
        return eventClass;
    }
}
