// Stand-in for the Huawei HMS ads SDK's banner view: any non-empty ad id loads and shows a solid
// placeholder with a word and reports its impression; tapping it clicks the ad and opens it.
// Listeners are answered on the main looper.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.Placeholder;

public class BannerView extends FrameLayout {
    private String adId;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        Placeholder.MAIN.post(() -> {
            if (!Placeholder.fills(adId)) {
                listener.onAdFailed(3);
                return;
            }
            removeAllViews();
            addView(Placeholder.word(getContext(), "横幅广告", Color.rgb(0xEF, 0x6C, 0x00)),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getChildAt(0).setOnClickListener(v -> {
                listener.onAdClicked();
                listener.onAdOpened();
            });
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
