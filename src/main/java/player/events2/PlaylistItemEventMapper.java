/*
 * Maps session events: OPEN parses the item list and load details into a PlaylistLoadEvent, CLOSE
 * wraps a reason in a WarningEvent, and PLAY parses one item into an ItemStartEvent; other types
 * return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.ItemStartEvent;
import app.event.PlayerEvent;
import app.event.PlaylistLoadEvent;
import app.event.WarningEvent;
import app.playlist.PlaylistSerializer;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.events.SessionEventType;

public final class PlaylistItemEventMapper extends EventMapper {

  private PlaylistSerializer playlistParser;

  public PlaylistItemEventMapper(PlaylistSerializer playlistParser) {
    this.playlistParser = playlistParser;
  }

  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    SessionEventType connection = (SessionEventType) e;

    switch (connection) {
      case OPEN:
        // Starts as an empty array so a payload without "items" parses to an empty list rather
        // than handing null to the serializer.
        JSONArray playlist = new JSONArray();
        if (args.has("items")) {
          playlist = args.getJSONArray("items");
        }
        List<PlaylistItem> items = playlistParser.parseList(playlist);
        // Missing "method" or "relatedFile" read as empty strings.
        String load = args.optString("method", "");
        String provider = args.optString("relatedFile", "");
        return new PlaylistLoadEvent(getPlayer(), load, provider, items);
      case CLOSE:
        // Reads the same "method" key as the OPEN case, empty when absent.
        String reason = args.optString("method", "");
        return new WarningEvent(getPlayer(), reason);
      case PLAY:
        // The item object is required and throws when missing; "auto" defaults to true and
        // "position" to 0, with optInt truncating a fractional value, e.g. 12.7 becomes 12.
        JSONObject itemObject = args.getJSONObject("item");
        PlaylistItem item = playlistParser.parseItem(itemObject);
        boolean start = args.optBoolean("auto", true);
        int duration = args.optInt("position", 0);
        return new ItemStartEvent(getPlayer(), item, start, duration);
    }
    return null;
  }
}
