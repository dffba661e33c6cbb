/*
 * Seek, seeked and time event types, each linked to a camelCase name and its Event class;
 * getEventName and getEventClass return these values as the constructor stored them.
 */
package player.events;

import app.event.Event;

import visitor.SeekEvent;
import visitor.SeekedEvent;
import visitor.TimeEvent;

public enum SeekEventType implements EventType {
  SEEK("seek", SeekEvent.class),
  SEEKED("seeked", SeekedEvent.class),
  TIME("time", TimeEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  SeekEventType(String eventName, Class<? extends Event> eventClass) {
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
