/*
 * Control-related event types, each mapping a camelCase event name to its Event subclass; as in
 * the other EventType enums, the getters return what the constructor stored.
 */
package player.events;

import app.event.Event;

import visitor.ControlsEvent;
import visitor.DisplayClickEvent;
import visitor.ControlbarVisibilityEvent;

public enum ControlEventType implements EventType {
  CONTROLS("controls", ControlsEvent.class),
  DISPLAY_CLICK("displayClick", DisplayClickEvent.class),
  CONTROLBAR_VISIBILITY("controlbarVisibility", ControlbarVisibilityEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  /**
   * Called once per constant at class initialisation.
   */
  ControlEventType(String eventName, Class<? extends Event> eventClass) {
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
