package app.playlist;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlaylistSerializer {

    public List<PlaylistItem> parseList(JSONArray playlist) throws JSONException {
        List<PlaylistItem> items = new ArrayList<>();
        for (int i = 0; i < playlist.length(); i++) {
            items.add(parseItem(playlist.getJSONObject(i)));
        }
        return items;
    }

    public PlaylistItem parseItem(JSONObject item) {
        return new PlaylistItem();
    }
}
