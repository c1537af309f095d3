// Stand-in for the Huawei HMS ads SDK's splash view: it shows the slogan while it loads; any
// non-empty ad id loads and shows a solid placeholder with a word for SHOW_MS, then dismisses it.
// Tapping the ad clicks it. Listeners are answered on the main looper.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Placeholder;

public class SplashView extends RelativeLayout {
    public static final long SHOW_MS = 3000;

    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusType(int type) {
    }

    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    public void setLogo(View logo) {
    }

    public void setLogoResId(int resId) {
    }

    public void setMediaNameResId(int resId) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        Placeholder.MAIN.post(() -> {
            if (!Placeholder.fills(adId)) {
                listener.onAdFailedToLoad(3);
                return;
            }
            View ad = Placeholder.word(getContext(), "开屏广告", Color.rgb(0x1E, 0x88, 0xE5));
            ad.setOnClickListener(v -> displayListener.onAdClick());
            addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdLoaded();
            displayListener.onAdShowed();
            Placeholder.MAIN.postDelayed(listener::onAdDismissed, SHOW_MS);
        });
    }

    public void pauseView() {
    }

    public void resumeView() {
    }

    public void destroyView() {
        removeAllViews();
    }
}
