// Stand-in for the Huawei HMS ads SDK's rewarded ad: any non-empty ad id loads. Shown, it is a
// full-screen placeholder whose video "ends" with the reward after VIDEO_MS; its 关闭 button closes
// it. Listeners are answered on the main looper.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Placeholder;
import com.huawei.hms.ads.VideoConfiguration;

public class RewardAd {
    public static final long VIDEO_MS = 15000;

    private final String adId;
    private boolean loaded;
    private boolean closed;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        Placeholder.MAIN.post(() -> {
            if (!Placeholder.fills(adId)) {
                listener.onRewardAdFailedToLoad(3);
            } else {
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            Placeholder.MAIN.post(() -> listener.onRewardAdFailedToShow(2));
            return;
        }
        loaded = false;
        Placeholder.fullScreen(activity, "激励视频广告", Color.rgb(0x8E, 0x24, 0xAA), () -> { }, () -> {
            closed = true;
            listener.onRewardAdClosed();
        });
        Placeholder.MAIN.post(listener::onRewardAdOpened);
        Placeholder.MAIN.postDelayed(() -> {
            if (!closed) {
                listener.onRewarded(new Reward());
            }
        }, VIDEO_MS);
    }

    public void destroy() {
    }
}
