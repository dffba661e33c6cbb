/*
 * Receives related playlist items and a feed data object; RelatedController implements both
 * methods.
 */
package app.feed;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONObject;

public interface PlaylistCallback {
  void onPlaylist(List<PlaylistItem> list);

  void setFeedData(JSONObject jsonObject);
}
