/*
 * Single fullscreen event type binding the name "fullscreen" to FullscreenEvent, both exposed
 * through the EventType getters as stored by the constructor.
 */
package player.events;

import app.event.Event;

import visitor.FullscreenEvent;

public enum FullscreenEventType implements EventType {
  FULLSCREEN("fullscreen", FullscreenEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  FullscreenEventType(String eventName, Class<? extends Event> eventClass) {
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
