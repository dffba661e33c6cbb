/*
 * Playback-state event types, from play and pause through buffering, idle, completion, first
 * frame, errors, warnings and rate changes, each paired with a camelCase name and an Event
 * subclass. The getters return the constructor's values unchanged.
 */
package player.events;

import app.event.Event;

import visitor.PlayEvent;
import visitor.PauseEvent;
import visitor.BufferEvent;
import visitor.IdleEvent;
import visitor.CompleteEvent;
import visitor.FirstFrameEvent;
import visitor.ErrorEvent;
import visitor.WarningEvent;
import visitor.PlaybackRateChangedEvent;

public enum PlaybackEventType implements EventType {
  /**
   * The name "play" is also used by SessionEventType.PLAY, so a lookup by name needs the enum type
   * as well.
   */
  PLAY("play", PlayEvent.class),
  PAUSE("pause", PauseEvent.class),
  BUFFER("buffer", BufferEvent.class),
  IDLE("idle", IdleEvent.class),
  COMPLETE("complete", CompleteEvent.class),
  FIRST_FRAME("firstFrame", FirstFrameEvent.class),
  ERROR("error", ErrorEvent.class),
  WARNING("warning", WarningEvent.class),
  PLAYBACK_RATE_CHANGED("playbackRateChanged", PlaybackRateChangedEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  PlaybackEventType(String eventName, Class<? extends Event> eventClass) {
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
