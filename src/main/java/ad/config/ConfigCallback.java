/*
 * Receives the reply of an HT API call and turns a successful one into ad request settings on an
 * AdRequestManager. onSuccess marks the manager loaded and hands the reply to a new background
 * thread. handleConfig decrypts three JSON fields with AdConfig.accessKey, stores them on the
 * manager, and posts the ad request back to the UI thread. onFail only marks the manager not
 * loaded and logs the message.
 */
package ad.config;

import android.app.Activity;

import com.ht.adsdk.core.api.HTApiCallback;
import com.ht.adsdk.core.config.AdConfig;

import app.ads.model.AdType;

import app.ads.util.AdLog;
import app.ads.util.ConfigCipher;
import app.ads.util.JsonUtil;

import org.json.JSONObject;

public class ConfigCallback implements HTApiCallback {

    private final AdRequestManager adManager;
    private final Activity activity;
    private final AdType.AdFormatKind adFormatKind;
    private final String adUnitId;

    public ConfigCallback(AdRequestManager adManager, Activity activity, AdType.AdFormatKind adFormatKind, String adUnitId) {
        this.adManager = adManager;
        this.activity = activity;
        this.adFormatKind = adFormatKind;
        this.adUnitId = adUnitId;
    }

    private void handleConfig(String response, Activity activity, AdType.AdFormatKind adFormatKind, String adUnitId) {
        JSONObject json = JsonUtil.parse(response);
        adManager.setNa(ConfigCipher.decrypt(json.optString("na"), AdConfig.accessKey));
        String contract = ConfigCipher.decrypt(json.optString("cl"), AdConfig.accessKey);
        String tr = ConfigCipher.decrypt(json.optString("dx"), AdConfig.accessKey);
        // The decrypted "dx" and "cl" values are combined by parseTr before setTr, after setNa has
        // already been applied.
        adManager.setTr(AdRequestManager.parseTr(tr, contract));
        // handleConfig runs on the worker thread started in onSuccess, so requestAd is posted to
        // the activity's UI thread.
        activity.runOnUiThread(() -> adManager.requestAd(activity, adFormatKind, adUnitId));
    }

    @Override
    public void onFail(String msg) {
        adManager.setLoaded(false);
        AdLog.logWithTag(AdRequestManager.getTag(), "getTr fail, msg=" + msg);
    }

    @Override
    public void onSuccess(String response) {
        // The loaded flag turns true before the background parse has stored any settings.
        adManager.setLoaded(true);
        new Thread(() -> handleConfig(response, activity, adFormatKind, adUnitId)).start();
    }
}
