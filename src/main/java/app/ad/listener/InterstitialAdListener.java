/*
 * Base listener for interstitial and full-screen video events. Every method only writes one debug
 * line under a tag built from LOG_TAG_PREFIX and the class name, so subclasses override the ones
 * they need and can call super to keep the log.
 */
package app.ad.listener;

import app.ads.model.AppConfig;
import app.ads.util.AdLog;

public class InterstitialAdListener {
    private static final String LOG_TAG = AppConfig.LOG_TAG_PREFIX + InterstitialAdListener.class.getSimpleName();

    public void onFullVideoCached() {
        AdLog.d(LOG_TAG, "onFullVideoCached....缓存成功！");
    }

    public  void onInterstitialFullClick() {
        AdLog.d(LOG_TAG, "onInterstitialFullClick");
    }

    public  void onInterstitialFullClosed() {
        AdLog.d(LOG_TAG, "onInterstitialFullClosed");
    }
    public void onLoadError() {
        // Unlike the other methods, the logged text does not repeat the method name.
        AdLog.d(LOG_TAG, "load interaction ad error");
    }

    public  void onInterstitialFullShowFail() {
        AdLog.d(LOG_TAG, "onInterstitialFullShowFail");
    }

    public  void onInterstitialFullShow() {
        AdLog.d(LOG_TAG, "onInterstitialFullShow");
    }

    public  void onSkippedVideo() {
        AdLog.d(LOG_TAG, "onSkippedVideo");
    }

    public  void onVideoComplete() {
        AdLog.d(LOG_TAG, "onVideoComplete");
    }
}
