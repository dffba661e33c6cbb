/*
 * Open and close event types named "open" and "close"; SessionEventType uses the same names, so a
 * name alone does not tell the two enums apart.
 */
package player.events;

import app.event.Event;

import visitor.OpenEvent;
import visitor.CloseEvent;

public enum DialogEventType implements EventType {
  OPEN("open", OpenEvent.class),
  CLOSE("close", CloseEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  DialogEventType(String eventName, Class<? extends Event> eventClass) {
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
