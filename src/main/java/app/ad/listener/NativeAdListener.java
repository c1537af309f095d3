/*
 * Base listener for native ad events: click, close and show each write a debug line, while load
 * and expiry are empty hooks for subclasses to override.
 */
package app.ad.listener;

import app.ads.model.AppConfig;
import app.ads.util.AdLog;

public class NativeAdListener {
    private static final String LOG_TAG = AppConfig.LOG_TAG_PREFIX + NativeAdListener.class.getSimpleName();

    public void onNativeAdClick() {
        AdLog.d(LOG_TAG, "onNativeAdClick");
    }

    public void onNativeAdClose() {
        AdLog.d(LOG_TAG, "onNativeAdClose");
    }

    public void onNativeAdShow() {
        AdLog.d(LOG_TAG, "onNativeAdShow");
    }

    public void onNativeAdLoad() {
    }

    public void onNativeAdExpired() {
    }
}
