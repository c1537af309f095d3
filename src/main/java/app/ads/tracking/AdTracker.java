/*
 * Sends ad events as asynchronous POSTs through the shared HTApiClient, each carrying the ad type,
 * unit id and extra text. Shows, clicks, load failures and rewards each go to their own path. Only
 * a show report passes its own callback. The registered state listener gets onOpen before that
 * request and onClose on either answer, and the caller's consumer gets the status text only on
 * success. The single shared instance holds the application and the listener, and init and
 * register replace them.
 */
package app.ads.tracking;

import android.app.Activity;
import android.app.Application;

import com.ht.adsdk.core.api.HTApiCallback;
import com.ht.adsdk.core.api.HTApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.ad.api.AdStateListener;
import app.ads.model.AdType;
import app.ads.util.AdLog;

/**
 * Reports ad shows, clicks, load failures and rewards to the server. A show's answer is a status,
 * handed back to the ad that reported it.
 */
public class AdTracker {
    public static final String TAG = "HT_AD_" + AdTracker.class.getSimpleName();
    private static final AdTracker INSTANCE = new AdTracker();

    public Application application;
    /**
     * Open while a show's report waits for its status.
     */
    public AdStateListener stateListener;

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void register(AdStateListener listener) {
        this.stateListener = listener;
    }

    public void trackShow(Activity activity, AdType.AdFormatKind kind, String unitId, String extra, Consumer<String> onStatus) {
        // With no listener registered, the show is still reported and only the open and close
        // signals are skipped.
        if (stateListener != null) {
            stateListener.onOpen();
        }
        post("/track/show", kind.name(), unitId, extra, new HTApiCallback() {
            @Override
            public void onSuccess(String status) {
                if (stateListener != null) {
                    stateListener.onClose();
                }
                // The consumer may be null, in which case the status is dropped after the listener
                // is closed.
                if (onStatus != null) {
                    onStatus.accept(status);
                }
            }

            @Override
            public void onFail(String error) {
                if (stateListener != null) {
                    stateListener.onClose();
                }
                AdLog.d(TAG, "trackShow fail: " + error);
            }
        });
    }

    public void trackClick(Activity activity, AdType.AdFormatKind kind, String unitId, String extra) {
        post("/track/click", kind.name(), unitId, extra, null);
    }

    /**
     * Here kind is passed as raw text, unitId is sent as null, and the failure message goes in the
     * extra slot.
     */
    public void trackLoadFailed(Activity activity, String kind, String message) {
        post("/track/fail", kind, null, message, null);
    }

    public void trackReward(Activity activity, AdType.AdFormatKind kind, String unitId, String extra) {
        post("/track/reward", kind.name(), unitId, extra, null);
    }

    private void post(String path, String kind, String unitId, String extra, HTApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("adType", kind);
        params.put("unitId", unitId);
        params.put("extra", extra);
        // A null callback is replaced by one that only logs the path and error, so asyncPost
        // always receives a callback.
        HTApiClient.getInstance().asyncPost(path, params, callback != null ? callback : new HTApiCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(String error) {
                AdLog.d(TAG, path + " fail: " + error);
            }
        });
    }
}
