/*
 * Maps mute and volume events to a SeekableEvent and an IndexEvent; other volume types return
 * null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.IndexEvent;
import app.event.PlayerEvent;
import app.event.SeekableEvent;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.VolumeEventType;

public final class VolumeEventMapper extends EventMapper {
  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    VolumeEventType volume = (VolumeEventType) e;

    switch (volume) {
      case MUTE:
        boolean muted = args.optBoolean("mute", false);
        return new SeekableEvent(getPlayer(), muted);
      case VOLUME:
        // getInt throws when "volume" is missing, unlike the mute flag which defaults to false;
        // the protected player field read directly below holds the same value getPlayer returns.
        int level = args.getInt("volume");
        return new IndexEvent(player, level);
    }
    return null;
  }
}
