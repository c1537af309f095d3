/*
 * Parses JSON text into org.json objects, logging any failure and turning it into an empty object.
 * It maps JSON to typed objects through one shared Gson instance.
 */
package app.ads.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Text that is not a JSON object gives an empty object.
     */
    public static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            AdLog.error("parse json fail: " + json, e);
            return new JSONObject();
        }
    }

    /**
     * Unlike parse, errors from malformed text propagate from Gson to the caller instead of
     * producing a default.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
