/*
 * Single buffer-change event type, mapping BUFFER_CHANGE to the name "bufferChange" and
 * BufferChangeEvent; the EventType getters simply return these constructor values.
 */
package player.events;

import app.event.Event;

import visitor.BufferChangeEvent;

public enum BufferEventType implements EventType {
  BUFFER_CHANGE("bufferChange", BufferChangeEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  BufferEventType(String eventName, Class<? extends Event> eventClass) {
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
