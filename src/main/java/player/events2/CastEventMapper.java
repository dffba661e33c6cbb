/*
 * Converts the CAST payload into a ToggleEvent with availability, active flag and device name;
 * other cast types return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.PlayerEvent;
import app.event.ToggleEvent;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.CastEventType;

public final class CastEventMapper extends EventMapper {

  @Override
  @Nullable
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    CastEventType cast = (CastEventType) e;

    switch (cast) {
      case CAST:
        // Absent flags read as false and an absent "deviceName" as an empty string, so a payload
        // of {} still produces an event.
        boolean available = args.optBoolean("available", false);
        boolean active = args.optBoolean("active", false);
        String device = args.optString("deviceName", "");
        return new ToggleEvent(getPlayer(), available, active, device);
    }
    return null;
  }
}
