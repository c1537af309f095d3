package com.ht.adsdk.ya;

import java.util.List;

/**
 * Tells the game how a reward video it asked for ended. The game sets listener to its own
 * subclass; the default one ignores both outcomes.
 */
public class AdsListener {
    public static AdsListener listener = new AdsListener();

    public static void showRewardVideoComplete(List<String> args) {
        listener.onRewardVideoComplete(args);
    }

    public static void showRewardVideoFailure(List<String> args) {
        listener.onRewardVideoFailure(args);
    }

    /**
     * The video played to its reward; args are the game's, as passed to Ads.showRewardVideo.
     */
    public void onRewardVideoComplete(List<String> args) {
    }

    public void onRewardVideoFailure(List<String> args) {
    }
}
