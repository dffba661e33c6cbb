/*
 * Builds caption events: the whole payload goes to a parser for the caption list, and a track
 * change becomes a PositionEvent with the track index. Other caption types return null.
 */
package player.events2;

import app.event.CaptionsListEvent;
import app.event.PlayerEvent;
import app.event.PositionEvent;
import app.playlist.CaptionsParser;

import com.jwplayer.pub.api.media.captions.Caption;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.CaptionEventType;

public final class CaptionsEventMapper extends EventMapper {

  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    CaptionEventType caption = (CaptionEventType) e;

    switch (caption) {
      case CAPTIONS_LIST:
        // The parser receives the entire payload serialized as text, not a sub-array, and a new
        // parser is created on each call.
        List<Caption> captionList = new CaptionsParser().parse(args.toString());
        // Defaults to -1 when "track" is absent; CAPTIONS_CHANGED below defaults to 0 instead.
        int match = args.optInt("track", -1);
        return new CaptionsListEvent(getPlayer(), captionList, match);
      case CAPTIONS_CHANGED:
        int currentTrack = args.optInt("track", 0);
        return new PositionEvent(getPlayer(), currentTrack);
    }
    return null;
  }
}
