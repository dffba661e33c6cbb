/*
 * Converts JSON media entries into NameValuePair values built from the optional type and offset
 * strings and an optional parsed vmap.
 */
package app.playlist;

import ads.config.NameValuePair;
import ads.config.ValueType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaItemParser {

    public List<NameValuePair> parseArray(JSONArray jsonArray) {
        List<NameValuePair> playlist = new ArrayList<>();
        // An element that fails to parse is logged and skipped, so the result can be shorter than
        // the input array.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonMediaItem = jsonArray.getJSONObject(i);
                NameValuePair item = parseObject(jsonMediaItem);
                playlist.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return playlist;
    }

    public NameValuePair parseObject(JSONObject jsonObject) throws JSONException {
        // The null fallback makes an absent key yield null.
        String type = jsonObject.optString("type", null);
        String offset = jsonObject.optString("offset", null);
        // The vmap parser runs only when the key exists; otherwise null is passed on.
        ValueType vmap = jsonObject.has("vmap")
                ? new VmapParser().parse(jsonObject.getString("vmap"))
                : null;

        return new NameValuePair(type, offset, vmap);
    }
}
