// Stand-in for the Huawei HMS ads SDK's native ad: the fields the loader or a caller sets are what
// the ad shows. A NativeView that shows it reports the impression and the opening to the loader's
// AdListener on the main looper.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.VideoOperator;

import java.util.Arrays;
import java.util.List;

/**
 * Preset public fields stand in for served content. getImages always gives three solid red, green
 * and blue images, and destroy only sets a flag, whereas the HMS native ad carries what its server
 * returned.
 */
public class NativeAd {

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class MediaContent {
    }

    public static class Image {
        private final Drawable drawable;

        public Image(int color) {
            drawable = new ColorDrawable(color);
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public static class AppInfo {
        public String getDeveloperName() {
            return "HT";
        }

        public String getVersionName() {
            return "1.0";
        }

        public void showPermissionPage(Context context) {
        }

        public void showPrivacyPolicy(Context context) {
        }
    }

    public int creativeType = 3;
    public int interactionType = 1;
    public String title = "原生广告";
    public String adSource = "HT";
    public String callToAction = "查看";
    public AdListener adListener = new AdListener();
    public DislikeAdListener dislikeAdListener;
    public boolean destroyed;

    public int getCreativeType() {
        return creativeType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public List<Image> getImages() {
        return Arrays.asList(new Image(Color.RED), new Image(Color.GREEN), new Image(Color.BLUE));
    }

    public AppInfo getAppInfo() {
        return new AppInfo();
    }

    public VideoOperator getVideoOperator() {
        return new VideoOperator();
    }

    public void showAppDetailPage(Context context) {
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        this.dislikeAdListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
