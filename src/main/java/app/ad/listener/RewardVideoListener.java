/*
 * Base listener for reward video events. Each method except onVideoStart writes one debug line
 * under its class tag and does nothing else, so overriding a method replaces only that log line.
 */
package app.ad.listener;

import app.ads.model.AppConfig;
import app.ads.util.AdLog;

public class RewardVideoListener {
    private static final String LOG_TAG = AppConfig.LOG_TAG_PREFIX + RewardVideoListener.class.getSimpleName();

    public void onVideoError() {
        AdLog.d(LOG_TAG, "onVideoError");
    }

    public void onRewardClick() {
        AdLog.d(LOG_TAG, "onRewardClick");
    }

    public void onRewardVideoCached() {
        AdLog.d(LOG_TAG, "RewardVideo ad cached!");
    }

    public void onRewardVideoLoadFail() {
        AdLog.d(LOG_TAG, "onRewardVideoLoadFail");
    }

    public void onRewardedAdClosed() {
        AdLog.d(LOG_TAG, "onRewardedAdClosed");
    }

    public void onRewardedAdShow() {
        AdLog.d(LOG_TAG, "onRewardedAdShow");
    }

    public void onSkippedVideo() {
        AdLog.d(LOG_TAG, "onSkippedVideo");
    }

    public void onVideoComplete() {
        AdLog.d(LOG_TAG, "onVideoComplete");
    }

    /**
     * Empty, so a start event stays silent unless a subclass overrides it.
     */
    public void onVideoStart() {
    }
}
