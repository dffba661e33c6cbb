/*
 * Reads a JSON text and builds one new Caption for each entry of its "tracks" array. For example,
 * {"tracks":[{},{}]} gives two captions.
 */
package app.playlist;

import com.jwplayer.pub.api.media.captions.Caption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CaptionsParser {

    /**
     * One caption for each entry of the "tracks" array in the given JSON text.
     */
    public List<Caption> parse(String json) throws JSONException {
        // Invalid JSON throws JSONException from the JSONObject constructor. A missing or
        // non-array "tracks" value makes optJSONArray return null, so the list stays empty.
        JSONArray tracks = new JSONObject(json).optJSONArray("tracks");
        List<Caption> list = new ArrayList<>();
        for (int i = 0; tracks != null && i < tracks.length(); i++) {
            list.add(new Caption());
        }
        return list;
    }
}
