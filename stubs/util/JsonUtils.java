// Stands for the Open Measurement SDK's JSON helper (SDK not served); only what the callers use.
package util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static JSONObject createBounds(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x).put("y", y).put("width", width).put("height", height);
        } catch (JSONException ignored) {
        }
        return bounds;
    }
}
