// Stand-in for the Huawei HMS ads SDK's interstitial: any non-empty ad id loads, shown as a full-
// screen placeholder. Listeners are answered on the main looper.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

public class InterstitialAd {
    private String adId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        Placeholder.MAIN.post(() -> {
            if (Placeholder.fills(adId)) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(3);
            }
        });
    }

    public void show(Activity activity) {
        Placeholder.fullScreen(activity, "插屏广告", Color.rgb(0x39, 0x49, 0xAB), listener::onAdClicked, listener::onAdClosed);
        Placeholder.MAIN.post(listener::onAdOpened);
    }
}
