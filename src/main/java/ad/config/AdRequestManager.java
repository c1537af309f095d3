package ad.config;

import android.app.Activity;

import com.ht.adsdk.core.api.HTApiCallback;
import com.ht.adsdk.core.api.HTApiClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.ads.model.AdType;
import app.ads.util.AdLog;
import app.ads.util.JsonUtil;

/**
 * The report loop: an ad's show status asks for one more request of its kind. The server's request
 * plan is fetched once; it names the path of the request (na), a contract (cl) and the fields to
 * send (dx).
 */
public class AdRequestManager {
    public static final String TAG = "HT_AD_" + AdRequestManager.class.getSimpleName();
    private static final AdRequestManager INSTANCE = new AdRequestManager();

    private volatile boolean loaded;
    private volatile String na;
    private volatile Map<String, Object> tr;

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public static String getTag() {
        return TAG;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public void setTr(Map<String, Object> tr) {
        this.tr = tr;
    }

    /**
     * The fields of the plan's JSON object, with the contract under "cl".
     */
    public static Map<String, Object> parseTr(String tr, String contract) {
        Map<String, Object> fields = new HashMap<>();
        JSONObject json = JsonUtil.parse(tr);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            fields.put(key, json.opt(key));
        }
        fields.put("cl", contract);
        return fields;
    }

    /**
     * Fetches the plan first when it is not loaded yet, then requests the ad.
     */
    public void reportAd(Activity activity, AdType.AdFormatKind kind, String status) {
        if (loaded && tr != null) {
            requestAd(activity, kind, status);
            return;
        }
        HTApiClient.getInstance().asyncPost("/track/getTr", new HashMap<>(), new ConfigCallback(this, activity, kind, status));
    }

    public void requestAd(Activity activity, AdType.AdFormatKind kind, String adUnitId) {
        Map<String, Object> params = new HashMap<>(tr);
        params.put("adType", kind.name());
        params.put("status", adUnitId);
        HTApiClient.getInstance().asyncPost(na, params, new HTApiCallback() {
            @Override
            public void onSuccess(String data) {
                AdLog.d(TAG, "requestAd success: " + kind);
            }

            @Override
            public void onFail(String error) {
                AdLog.d(TAG, "requestAd fail: " + error);
            }
        });
    }
}
