/*
 * Maps playlist events with an injected serializer: the full playlist becomes a PlaylistEvent, one
 * item with its index a PlaylistItemEvent, and PLAYLIST_COMPLETE a FirstFrameEvent carrying no
 * payload data.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.FirstFrameEvent;
import app.event.PlayerEvent;
import app.event.PlaylistEvent;
import app.event.PlaylistItemEvent;
import app.playlist.PlaylistSerializer;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.PlaylistEventType;

public final class PlaylistEventMapper extends EventMapper {

  private PlaylistSerializer playlistParser;

  public PlaylistEventMapper(PlaylistSerializer playlistParser) {
    this.playlistParser = playlistParser;
  }

  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    PlaylistEventType ready = (PlaylistEventType) e;

    switch (ready) {
      case PLAYLIST:
        // getJSONArray throws JSONException when "playlist" is missing or not an array, so there
        // is no empty-list fallback here.
        List<PlaylistItem> items = playlistParser.parseList(args.getJSONArray("playlist"));
        return new PlaylistEvent(getPlayer(), items);
      case PLAYLIST_ITEM:
        // Both "index" and "item" are required; either one missing throws JSONException before the
        // serializer is called.
        int index = args.getInt("index");
        JSONObject itemSource = args.getJSONObject("item");
        PlaylistItem item = playlistParser.parseItem(itemSource);
        return new PlaylistItemEvent(getPlayer(), index, item);
      case PLAYLIST_COMPLETE:
        return new FirstFrameEvent(getPlayer());
    }
    return null;
  }
}
