/*
 * Mute and volume event types named "mute" and "volume", each tied to its Event class and exposed
 * through getEventName and getEventClass.
 */
package player.events;

import app.event.Event;

import visitor.MuteEvent;
import visitor.VolumeEvent;

/** Distribution of Volume Events emitted by the Player. */
public enum VolumeEventType implements EventType {
  MUTE("mute", MuteEvent.class),
  VOLUME("volume", VolumeEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  /**
   * Sets both fields once per constant; nothing else writes them.
   */
  VolumeEventType(String eventName, Class<? extends Event> eventClass) {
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
