package omidutils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Puts the value; a key that cannot be put is left out.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // left out
        }
    }
}
