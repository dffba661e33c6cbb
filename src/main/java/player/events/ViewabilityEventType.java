/*
 * Single viewable event type, mapping VIEWABLE to the name "viewable" and ViewableEvent, with both
 * values returned by the EventType getters exactly as stored.
 */
package player.events;

import app.event.Event;

import visitor.ViewableEvent;

/**
 * Event for visibility of Player
 */
public enum ViewabilityEventType implements EventType {
  VIEWABLE("viewable", ViewableEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  ViewabilityEventType(String eventName, Class<? extends Event> eventClass) {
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
