/*
 * Base for the mappers: each subclass turns an event enum plus a JSON payload into a PlayerEvent
 * or null, and all subclasses read a player reference set through setPlayer.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.PlayerEvent;

import player.ErrorType;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.EventType;

public abstract class EventMapper<T extends Enum<T> & EventType> {

  /**
   * Null until setPlayer is called; subclasses pass it into every event they build, so it needs
   * setting before createEvent.
   */
  protected ErrorType player;

  @Nullable
  public abstract PlayerEvent createEvent(T events, JSONObject args) throws JSONException;

  public final void setPlayer(ErrorType errorType) {
    this.player = errorType;
  }

  public final ErrorType getPlayer() {
    return player;
  }
}
