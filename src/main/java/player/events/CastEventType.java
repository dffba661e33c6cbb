/*
 * One cast event type, pairing the name "cast" with CastEvent; getEventName and getEventClass hand
 * back those two constructor values unchanged.
 */
package player.events;

import app.event.Event;

import visitor.CastEvent;

public enum CastEventType implements EventType {
  CAST("cast", CastEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  CastEventType(String eventName, Class<? extends Event> eventClass) {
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
