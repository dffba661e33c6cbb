/*
 * Maps playback-state events to player events, decoding the previous state and trigger enums from
 * strings. PLAY, PAUSE, BUFFER and IDLE need an "oldstate" string naming a PlayerState; play and
 * pause reasons fall back to UNKNOWN, while the buffer reason must name a LoadState. Each case
 * assigns result and breaks, and unlisted types return null through default.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.ConfigEvent;
import app.event.IdleEvent;
import app.event.LabelEvent;
import app.event.LoadState;
import app.event.LoadStateEvent;
import app.event.MediaConfigEvent;
import app.event.MediaRequestEvent;
import app.event.PlayerEvent;
import app.event.PositionEvent2;
import app.event.TimeEvent;

import app.event.ViewableTrigger;
import app.event.PlayTrigger;
import player.bridge.PlayerState;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.ErrorCodeException;
import player.events.PlaybackEventType;

public final class StateEventMapper extends EventMapper {

  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    PlaybackEventType playback = (PlaybackEventType) e;
    PlayerEvent result;

    switch (playback) {
      case PLAY:
        // Throws JSONException if "oldstate" is missing, and IllegalArgumentException if its
        // upper-cased value names no PlayerState constant.
        PlayerState oldState = PlayerState.valueOf(args.getString("oldstate").toUpperCase(Locale.US));
        PlayTrigger playReason = PlayTrigger.UNKNOWN;
        // Scans the trigger constants for the one PlayTrigger.parse returns for "playReason"; if
        // the key is absent or parse matches no constant, playReason stays UNKNOWN. The key check
        // and parse run again on each iteration.
        for (PlayTrigger reason : PlayTrigger.values()) {
          if (args.has("playReason") && reason == PlayTrigger.parse(args.getString("playReason"))) {
            playReason = reason;
            break;
          }
        }
        result = new MediaRequestEvent(getPlayer(), oldState, playReason);
        break;
      case PAUSE:
        // Same "oldstate" rules and exceptions as the PLAY case.
        oldState = PlayerState.valueOf(args.getString("oldstate").toUpperCase(Locale.US));
        ViewableTrigger pauseReason = ViewableTrigger.UNKNOWN;
        // Same scan as for PLAY, using ViewableTrigger.parse on "pauseReason".
        for (ViewableTrigger reason : ViewableTrigger.values()) {
          if (args.has("pauseReason") && reason == ViewableTrigger.parse(args.getString("pauseReason"))) {
            pauseReason = reason;
            break;
          }
        }
        result = new MediaConfigEvent(getPlayer(), oldState, pauseReason);
        break;
      case BUFFER:
        oldState = PlayerState.valueOf(args.getString("oldstate").toUpperCase(Locale.US));
        // No fallback here: a missing "reason" throws JSONException and an unmatched value throws
        // IllegalArgumentException; "loading" would work only if LoadState has a LOADING constant.
        LoadState mode = LoadState.valueOf(args.getString("reason").toUpperCase(Locale.US));
        result = new LoadStateEvent(getPlayer(), oldState, mode);
        break;
      case IDLE:
        oldState = PlayerState.valueOf(args.getString("oldstate").toUpperCase(Locale.US));
        result = new ConfigEvent(getPlayer(), oldState);
        break;
      case COMPLETE:
        // COMPLETE ignores the payload.
        result = new IdleEvent(getPlayer());
        break;
      case FIRST_FRAME:
        // An absent "loadTime" reads as 0.0.
        double loadTime = args.optDouble("loadTime", 0D);
        result = new PositionEvent2(getPlayer(), loadTime);
        break;
      case ERROR:
        String cause = args.optString("message", "");
        int identifier = args.optInt("exceptionIdentifier", -1);
        int code = args.optInt("code", -1);

        // The third argument is passed as null; identifier and code default to -1 when absent.
        result = new ErrorCodeException(getPlayer(), cause, null, identifier, code);
        break;
      case WARNING:
        String label = args.optString("message", "");
        int errorCode = args.optInt("code", -1);
        result = new LabelEvent(getPlayer(), label, errorCode);
        break;
      case PLAYBACK_RATE_CHANGED:
        // getDouble requires "playbackRate"; a missing or non-numeric value throws instead of
        // defaulting.
        double rate = args.getDouble("playbackRate");
        result = new TimeEvent(getPlayer(), rate);
        break;
      default:
        return null;
    }
    return result;
  }
}
