/*
 * Turns audio-event payloads into player events: a parsed track list with the selected index, or a
 * LevelEvent holding only the new index. Audio types without a case return null.
 */
package player.events2;

import app.event.AudioTracksEvent;
import app.event.LevelEvent;
import app.event.PlayerEvent;
import app.playlist.AudioTrackParser;

import com.jwplayer.pub.api.media.audio.AudioTrack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.events.AudioEventType;

public final class AudioTrackEventMapper extends EventMapper {

  private static final AudioTrackParser trackParser = new AudioTrackParser();

  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    // The cast throws ClassCastException if the caller passes an enum of another type.
    AudioEventType audioType = (AudioEventType) e;

    switch (audioType) {
      case AUDIO_TRACKS:
        // optJSONArray gives null when "tracks" is missing or not an array, and that null goes to
        // the parser unchanged.
        JSONArray tracks = args.optJSONArray("tracks");
        List<AudioTrack> trackObjList = trackParser.parse(tracks);
        // Defaults to -1 when "currentTrack" is absent, whereas AUDIO_TRACK_CHANGED below defaults
        // to 0.
        int match = args.optInt("currentTrack", -1);
        return new AudioTracksEvent(getPlayer(), trackObjList, match);
      case AUDIO_TRACK_CHANGED:
        int currentTrack = args.optInt("currentTrack", 0);
        return new LevelEvent(getPlayer(), currentTrack);
    }
    return null;
  }
}
