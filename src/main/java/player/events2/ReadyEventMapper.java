/*
 * Maps setup events: READY becomes a VolumeEvent with the setup time, SETUP_ERROR a
 * CaptionTextEvent with message and code; other types return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.CaptionTextEvent;
import app.event.PlayerEvent;
import app.event.VolumeEvent;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.SetupEventType;

public final class ReadyEventMapper extends EventMapper {

  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    SetupEventType setup = (SetupEventType) e;

    switch (setup) {
      case READY:
        // An absent "setupTime" reads as 0.0.
        double setupTime = args.optDouble("setupTime", 0D);
        return new VolumeEvent(getPlayer(), setupTime);
      case SETUP_ERROR:
        // Missing message and code fall back to an empty string and -1, so a payload without them
        // still yields an event.
        String cause = args.optString("message", "");
        int code = args.optInt("code", -1);
        return new CaptionTextEvent(getPlayer(), cause, code);
    }
    return null;
  }
}
