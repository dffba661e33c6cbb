/*
 * Pairs each timeline event name with the Event subtype its listeners implement. The constructor
 * alone sets the fields, and the getters are final.
 */
package playback;

import app.event.Event;

import player.events.EventType;

public enum TimelineEventType implements EventType {
  SEEK_RANGE("seekRange", TimelineListener.class),
  /**
   * Has no dedicated listener interface, so any Event type is accepted.
   */
  PLAYLIST_ITEM_TRANSITION("playlistItemTransition", Event.class);

  private String eventName;
  private Class<? extends Event> eventClass;

  TimelineEventType(String eventName, Class<? extends Event> eventClass) {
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
