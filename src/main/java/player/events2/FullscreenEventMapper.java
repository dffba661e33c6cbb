/*
 * Turns the FULLSCREEN payload into an EnabledEvent carrying the fullscreen flag, false when
 * absent or not boolean; other types return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.EnabledEvent;
import app.event.PlayerEvent;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.FullscreenEventType;

public final class FullscreenEventMapper extends EventMapper {
  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    FullscreenEventType fullscreen = (FullscreenEventType) e;

    switch (fullscreen) {
      case FULLSCREEN:
        boolean fullscreenFlag = args.optBoolean("fullscreen", false);
        return new EnabledEvent(getPlayer(), fullscreenFlag);
    }
    return null;
  }
}
