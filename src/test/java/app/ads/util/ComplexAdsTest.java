/*
 * Checks how ComplexAds.getComplexAd picks an ad type from a scene config keyed by scene id and
 * count, and how it updates the shared counter map.
 */
package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdConfigModel;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ComplexAdsTest {

    @Test
    public void sceneCountPicksTheAdTypeAndTheHighestRestarts() throws Exception {
        AdConfig.config = new AdConfigModel();
        // Scene 1 maps count 1 to type 4 and count 3 to type 7: count 1 gives 4 and leaves the
        // counter at 3, count 2 has no entry and gives 0, and count 3, the highest key, gives 7
        // and resets the counter to 0.
        AdConfig.config.setSceneConfig(new JSONObject("{\"1\":{\"1\":4,\"3\":7},\"2\":{\"x\":1}}"));
        Map<String, Integer> counter = new HashMap<>();
        counter.put("1", 3);
        assertEquals(Integer.valueOf(4), ComplexAds.getComplexAd("1", 1, counter));
        assertEquals(Integer.valueOf(3), counter.get("1"));
        assertEquals(Integer.valueOf(0), ComplexAds.getComplexAd("1", 2, counter));
        assertEquals(Integer.valueOf(7), ComplexAds.getComplexAd("1", 3, counter));
        assertEquals(Integer.valueOf(0), counter.get("1"));
        // Scene 2 has only a non-numeric key and scene 9 is absent, so both give 0, and the
        // unknown scene adds no counter entry.
        assertEquals(Integer.valueOf(0), ComplexAds.getComplexAd("2", 1, counter));
        assertEquals(Integer.valueOf(0), ComplexAds.getComplexAd("9", 1, counter));
        assertFalse(counter.containsKey("9"));
    }
}
