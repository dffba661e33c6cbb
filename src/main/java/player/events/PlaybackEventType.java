package player.events;

import app.event.Event;

import events.PlayEvent;
import events.PauseEvent;
import events.BufferEvent;
import events.IdleEvent;
import events.CompleteEvent;
import events.FirstFrameEvent;
import events.ErrorEvent;
import events.WarningEvent;
import events.PlaybackRateChangedEvent;

/**
 * Core playback state events, including error and warning.
 */
public enum PlaybackEventType implements EventType {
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
