/*
 * Maps control events to player events for the controls toggle, a display click and control-bar
 * visibility; other control types return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.ControlsVisibleEvent;
import app.event.FullscreenChangeEvent;
import app.event.PlaybackStartEvent;
import app.event.PlayerEvent;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.ControlEventType;

public final class ControlsEventMapper extends EventMapper {

  @Override
  @Nullable
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    ControlEventType controls = (ControlEventType) e;
    switch (controls) {
      case CONTROLS:
        boolean controlResult = args.optBoolean("controls", false);
        return new FullscreenChangeEvent(getPlayer(), controlResult);
      case DISPLAY_CLICK:
        // DISPLAY_CLICK reads nothing from the payload.
        return new PlaybackStartEvent(getPlayer());
      case CONTROLBAR_VISIBILITY:
        // Unlike the other cases, getBoolean throws JSONException when "visible" is missing or not
        // a boolean, so the error reaches the caller instead of a default.
        boolean controlBarVisible = args.getBoolean("visible");
        return new ControlsVisibleEvent(getPlayer(), controlBarVisible);
    }
    return null;
  }
}
