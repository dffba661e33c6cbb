/*
 * Maps seek events to range, buffer and time events built from numeric fields; each field defaults
 * to 0.0, so none of the three cases throws on missing keys. Other seek types return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.BufferEvent;
import app.event.PlayerEvent;
import app.event.RangeEvent;
import app.event.TimeRangeEvent;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.SeekEventType;

public final class SeekEventMapper extends EventMapper {
  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    SeekEventType seek = (SeekEventType) e;

    switch (seek) {
      case SEEK:
        double location = args.optDouble("position", 0D);
        double offset = args.optDouble("offset", 0D);
        return new RangeEvent(getPlayer(), location, offset);
      case SEEKED:
        // SEEKED reads only the "position" key.
        double duration = args.optDouble("position", 0D);
        return new BufferEvent(getPlayer(), duration);
      case TIME:
        // TIME reads the same "position" key as SEEK and SEEKED, plus "duration".
        double elapsed = args.optDouble("position", 0D);
        double total = args.optDouble("duration", 0D);
        return new TimeRangeEvent(getPlayer(), elapsed, total);
    }
    return null;
  }
}
