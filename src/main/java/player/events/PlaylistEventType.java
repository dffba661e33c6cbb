/*
 * Three playlist event types, each pairing a camelCase name with a class that extends Event,
 * returned through the EventType getters as the constructor set them.
 */
package player.events;

import app.event.Event;

import visitor.PlaylistChangeListener;
import visitor.PlaylistItemEvent;
import visitor.PlaylistCompleteEvent;

public enum PlaylistEventType implements EventType {
  PLAYLIST("playlist", PlaylistChangeListener.class),
  PLAYLIST_ITEM("playlistItem", PlaylistItemEvent.class),
  PLAYLIST_COMPLETE("playlistComplete", PlaylistCompleteEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  /**
   * Runs once per constant; the fields are assigned nowhere else.
   */
  PlaylistEventType(String eventName, Class<? extends Event> eventClass) {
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
