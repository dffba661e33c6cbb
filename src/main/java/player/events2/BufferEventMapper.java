/*
 * Maps the BUFFER_CHANGE payload to an IndexedRangeEvent carrying buffer percent, position and
 * duration; any other buffer type gives null.
 */
package player.events2;

import app.event.IndexedRangeEvent;
import app.event.PlayerEvent;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.BufferEventType;

public final class BufferEventMapper extends EventMapper {

  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    BufferEventType bufferType = (BufferEventType) e;

    switch (bufferType) {
      case BUFFER_CHANGE:
        // Every field defaults to zero, so an empty payload yields an event with (0, 0.0, 0.0)
        // rather than an exception.
        int bufferChange = args.optInt("bufferPercent", 0);
        double position = args.optDouble("position", 0D);
        double duration = args.optDouble("duration", 0D);
        return new IndexedRangeEvent(getPlayer(), bufferChange, position, duration);
    }
    return null;
  }
}
