/*
 * Audio-track events, each bound to a camelCase name and its Event subclass; the EventType getters
 * return the pair fixed in the constructor.
 */
package player.events;

import app.event.Event;

import visitor.AudioTracksEvent;
import visitor.AudioTrackChangedEvent;

public enum AudioEventType implements EventType {
  AUDIO_TRACKS("audioTracks", AudioTracksEvent.class),
  AUDIO_TRACK_CHANGED("audioTrackChanged", AudioTrackChangedEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  /**
   * Both fields are assigned only here, once per constant.
   */
  AudioEventType(String eventName, Class<? extends Event> eventClass) {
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
