/*
 * Reads quality levels from a JSON array, passing each entry through parseLevel in order.
 */
package app.playlist;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QualityLevelParser {

    /**
     * One level for each entry; a null array gives an empty list.
     */
    public List<QualityLevel> parseList(JSONArray levels) throws JSONException {
        List<QualityLevel> list = new ArrayList<>();
        for (int i = 0; levels != null && i < levels.length(); i++) {
            // getJSONObject throws JSONException when an entry is not an object, so one bad entry
            // fails the whole list.
            list.add(parseLevel(levels.getJSONObject(i)));
        }
        return list;
    }

    public QualityLevel parseLevel(JSONObject level) {
        return new QualityLevel();
    }
}
