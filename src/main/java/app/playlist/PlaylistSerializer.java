/*
 * Converts between JSON arrays and PlaylistItem lists. parseList walks the array through
 * parseItem, and serializeItems walks the list through serializeItem, and both keep the original
 * order.
 */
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
        // getJSONObject throws JSONException when an entry is not an object, so one bad entry
        // fails the whole list.
        for (int i = 0; i < playlist.length(); i++) {
            items.add(parseItem(playlist.getJSONObject(i)));
        }
        return items;
    }

    public PlaylistItem parseItem(JSONObject item) {
        return new PlaylistItem();
    }

    /**
     * JSONObject.put with a null value removes the key instead of storing null, so an item without
     * a title gives an object with no "title" key.
     */
    public JSONObject serializeItem(PlaylistItem item) throws JSONException {
        return new JSONObject().put("file", item.getFile()).put("title", item.getTitle())
                .put("image", item.getImage()).put("description", item.getDescription());
    }

    public JSONArray serializeItems(List<PlaylistItem> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (PlaylistItem item : items) {
            array.put(serializeItem(item));
        }
        return array;
    }
}
