/*
 * Session event types named "open", "close" and "play"; the same strings appear in DialogEventType
 * and PlaybackEventType, so the enum type is needed together with the name to identify an event.
 */
package player.events;

import app.event.Event;

import visitor.OpenSessionEvent;
import visitor.CloseSessionEvent;
import visitor.PlaySessionEvent;

public enum SessionEventType implements EventType {
  OPEN("open", OpenSessionEvent.class),
  CLOSE("close", CloseSessionEvent.class),
  PLAY("play", PlaySessionEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  SessionEventType(String eventName, Class<? extends Event> eventClass) {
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
