/*
 * Setup, ready and setup-error event types, each joined to a camelCase name and a class extending
 * Event; the SetupErrorEvent here is the one from the visitor package.
 */
package player.events;

import app.event.Event;

import visitor.ReadyEvent;
import visitor.SetupErrorEvent;
import playback.PlaybackListener;

public enum SetupEventType implements EventType {
  SETUP("setup", PlaybackListener.class),
  READY("ready", ReadyEvent.class),
  SETUP_ERROR("setupError", SetupErrorEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  /**
   * Each constant's pair is fixed here only.
   */
  SetupEventType(String eventName, Class<? extends Event> eventClass) {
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
