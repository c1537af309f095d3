/*
 * Looks up a per-scene integer in the scene configuration JSON, where each scene maps
 * numeric-string ad-type keys to values. It returns the value for the requested type and resets
 * the caller's counter for that scene when the type is the scene's highest key.
 */
package app.ads.util;

import com.ht.adsdk.core.config.AdConfig;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ComplexAds {

    /**
     * Example: scene config {"1":5,"3":7}. For adType 3, the largest key matches, so groupCounter
     * gets scene→0 and 7 is returned. For adType 1, the result is 5 with no reset. For adType 2 or
     * a missing scene, the result is 0. A non-numeric key throws inside the try, gets logged, and
     * also yields 0.
     */
    public static Integer getComplexAd(String scene, Integer adType,
                                       Map<String, Integer> groupCounter) {
        int result = 0;
        int sceneBackup = 0;
        try {
            if (AdConfig.config.getSceneConfig() != null &&
                    AdConfig.config.getSceneConfig().has(scene)) {
                JSONObject ad= AdConfig.config.getSceneConfig().optJSONObject(scene);
                if (ad == null) {
                    return 0;
                }
                Iterator<String> iterator = ad.keys();
                String key = null;
                int max = 0;
                // The loop keeps going after a match so that max covers every key, whatever order
                // keys() yields.
                while(iterator.hasNext()) {
                    key = iterator.next();
                    sceneBackup = Integer.parseInt(key);
                    if (sceneBackup == adType.intValue()) {
                        result = sceneBackup;
                    }
                    if (sceneBackup > max) {
                        max = sceneBackup;
                    }
                }
                if (result > 0) {
                    if (result >= max) {
                        groupCounter.put(scene, 0);
                    }
                    return ad.optInt(String.valueOf(result));
                }
            }
        } catch (Exception e) {
            AdLog.error("getComplexAd fail.", e);
        }
        return 0;
    }
}
