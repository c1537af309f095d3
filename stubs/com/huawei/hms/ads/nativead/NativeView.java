// Stand-in for the Huawei HMS ads SDK's native view: it holds the views of a native template,
// reports the ad's impression once it shows the ad, and a tap clicks the ad and opens it.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.Placeholder;

public class NativeView extends FrameLayout {
    private View titleView;
    private MediaView mediaView;
    private View adSourceView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            nativeAd.adListener.onAdClicked();
            nativeAd.adListener.onAdOpened();
        });
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setAdSourceView(View adSourceView) {
        this.adSourceView = adSourceView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        Placeholder.MAIN.post(nativeAd.adListener::onAdImpression);
    }

    /**
     * Only an app-download ad (interaction type 2) takes the download button.
     */
    public boolean register(AppDownloadButton button) {
        return nativeAd.getInteractionType() == 2;
    }
}
