/*
 * Gathers the device maker and model, the Android release and the fixed os name "Android" into a
 * new JSON object.
 */
package omidutils;

import android.os.Build;

import org.json.JSONObject;

public class DeviceInfo {

    public static JSONObject getDeviceInfo() {
        JSONObject info = new JSONObject();
        JsonUtil.put(info, "deviceType", Build.MANUFACTURER + "; " + Build.MODEL);
        JsonUtil.put(info, "osVersion", Build.VERSION.RELEASE);
        JsonUtil.put(info, "os", "Android");
        return info;
    }
}
