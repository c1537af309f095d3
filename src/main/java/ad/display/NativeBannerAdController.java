/*
 * Shows an HMS native ad as a banner overlaid on the activity's decor view, sized and placed from
 * AdConfig.config. The constructor runs initNativeLoader, which builds the NativeAdLoader.Builder
 * with its listeners, computes the layout, sets isLoaded and reports onAdLoaded before any ad is
 * fetched, so isLoaded means the loader is ready rather than that an ad is present. refreshAd and
 * loadNativeAd request an ad through the builder, onNativeAdLoaded renders it with showNativeAd,
 * and the close button, dislike and destroy paths go through close to release the ad and detach
 * its view. Impressions and clicks go to AdTracker, and the impression status schedules message
 * 48.
 */
package ad.display;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ad.config.AdRequestManager;
import app.ad.api.FlowAdController;
import app.ads.model.AdType;
import app.ads.stats.MessageDispatcher;
import app.ads.util.AdLog;
import app.ads.util.DensityUtils;
import app.ads.view.NativeAdViewFactory;

import com.ht.adsdk.AdResources;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdConfigModel;
import com.ht.adsdk.core.config.HTMonitor;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;

import app.ads.tracking.AdTracker;

import app.ads.callback.AdStatusCallback;

/**
 * huawei
 */
public class NativeBannerAdController implements FlowAdController {
    public static final String TAG = "HT_AD_" + NativeBannerAdController.class.getSimpleName();
    public String adUnitId;
    public boolean isLoaded;
    /**
     * Reused for every request; each loadNativeAd call builds a new loader from it.
     */
    public NativeAdLoader.Builder loaderBuilder;
    public Activity activity;
    public AdStatusCallback callback;

    // for render
    public FrameLayout adContainer;
    public View adView;
    public NativeAd nativeAd;
    public int nativeWidth;
    public int nativeHeight;
    /**
     * While true, loadNativeAd does nothing.
     */
    public boolean isSuppressed = false;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * True for any configured position other than TOP; in showNativeAd true puts the close button
     * at the top end and false at the bottom end.
     */
    public boolean closeAtBottom = true;
    public String adStatus;

    public NativeBannerAdController(Activity activity, String adUnitId, AdStatusCallback callback) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.callback = callback;
        initNativeLoader();
    }

    @Override
    public void reportAdRequest() {
        AdRequestManager.getInstance().reportAd(this.activity,AdType.AdFormatKind.NATIVE_BANNER, adStatus);
    }

    @Override
    public void refreshAd() {
        // Only refreshes once initNativeLoader has prepared the builder.
        if(isLoaded){
            loadNativeAd();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isAdReady() {
        return isLoaded;
    }

    @Override
    public void destroy() {
        if(isLoaded){
            close();
        }
        activity = null;
    }

    @Override
    public void close() {
        // isLoaded is left set, so refreshAd can still fetch a new ad after a close.
        if(!isLoaded) return;
        if (nativeAd != null) {
            // The SDK ad is destroyed before its reference is dropped so its resources are
            // released.
            nativeAd.destroy();
            nativeAd = null;
        }
        if (adView != null) {
            if (adView.getParent() != null) {
                AdLog.d(TAG , "删除了 mDevelopView ");
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            adView = null;
        }
    }


    /**
     * The decor view is the window's root, so children added to it overlay all activity content.
     */
    public final ViewGroup getDecorView(Activity context) {
        return (ViewGroup) context.getWindow().getDecorView();
    }



    public final void computeLayoutParams() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        String position = AdConfig.config.getNativeBannerAlign();
        Integer margin = AdConfig.config.getNativeBannerMargin();
        String posName = AdConfig.config.getNativeBannerPos();
        AdLog.d(TAG, "posName:" + posName);
        Boolean isHFW = AdConfig.config.getNativeBannerFullScreen();
        Double wr = AdConfig.config.getNativeBannerWidth();
        Double hr = AdConfig.config.getNativeBannerHeight();
        // Full-width mode takes the shorter screen side, e.g. 1080x2340 px gives 1080; otherwise
        // the configured width is halved and read as dp, so 640 becomes 320 dp.
        if (isHFW) {
            nativeWidth = Math.min(dm.heightPixels, dm.widthPixels);
        } else {
            nativeWidth = DensityUtils.dpToPx(activity, wr.floatValue() / 2);
        }
        // Height keeps the configured aspect ratio: with width 640 and height 100 the ratio is
        // 6.4, so a 1080 px width gives 168.75, truncated to 168 px.
        nativeHeight = (int) (nativeWidth / (wr / hr));
        layoutParams = new FrameLayout.LayoutParams(nativeWidth, nativeHeight);
        int hg = 0;
        int vg = 0;
        if (position.equals(AdConfigModel.Align.LEFT.name())) {
            hg = Gravity.START;
            if (margin > 0) {
                layoutParams.leftMargin = DensityUtils.dpToPx(activity, margin.floatValue() / 2);
            }
        } else if (position.equals(AdConfigModel.Align.RIGHT.name())) {
            hg = Gravity.END;
            if (margin > 0) {
                layoutParams.rightMargin = DensityUtils.dpToPx(activity, margin.floatValue() / 2);
            }
        } else {
            hg = Gravity.CENTER_HORIZONTAL;
            // Centered banners use a positive margin as a left margin and a zero or negative one
            // as a right margin of half its magnitude, e.g. -20 gives 10 dp on the right.
            if (margin > 0) {
                layoutParams.leftMargin = DensityUtils.dpToPx(activity, margin.floatValue() / 2);
            } else {
                layoutParams.rightMargin = DensityUtils.dpToPx(activity, Math.abs(margin.floatValue()) / 2);
            }
        }
        closeAtBottom = !posName.equals(AdConfigModel.Position.TOP.name());
        AdLog.d(TAG, "isTopClose:" + closeAtBottom);
        if (posName.equals(AdConfigModel.Position.TOP.name())) {
            vg = Gravity.TOP;
        } else {
            vg = Gravity.BOTTOM;
        }
        // Horizontal and vertical gravities are combined, e.g. LEFT with TOP gives START|TOP.
        layoutParams.gravity = hg | vg;
    }

    public final void loadNativeAd() {
        // Returns until initNativeLoader has set isLoaded, and while suppressed.
        if (!isLoaded || isSuppressed) {
            return;
        }
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        // Video starts muted and multiple images are requested; the choices position value 2 goes
        // to the SDK unchanged.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        // setNativeAdOptions changes the shared builder, so these options stay on it for later
        // builds.
        NativeAdLoader nativeAdLoader = loaderBuilder.setNativeAdOptions(adConfiguration).build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    public final void initNativeLoader() {
        // A null or empty id leaves loaderBuilder null and isLoaded false, so loadNativeAd and
        // refreshAd return early and onAdLoaded is never reported.
        if (TextUtils.isEmpty(adUnitId)) return;
        loaderBuilder = new NativeAdLoader.Builder(activity, adUnitId);
        loaderBuilder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                AdLog.d(TAG, "已获取到广告");
                // A controller destroyed while the request was in flight drops the ad.
                if (activity == null) return;
                // onAdRender fires before rendering. A render failure then also calls onAdClose,
                // so the callback can receive both.
                callback.onAdRender();
                showNativeAd(ad);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLog.d(TAG, "load ad, success:");
            }

            @Override
            public void onAdFailed(int errorCode) {
                // A failed load is reported to the callback as onAdClose.
                callback.onAdClose();
                AdLog.d(TAG, "fail to load ad, errorCode is:" + errorCode);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                //点击广告后的触发事件
                AdTracker.getInstance().trackClick(activity, AdType.AdFormatKind.NATIVE_BANNER, adUnitId, null);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                //用户曝光广告时的触发事件
                callback.onAdShow();
                // The impression goes to the callback first, then to the tracker, whose returned
                // status is handed to reportAdStatus.
                AdTracker.getInstance().trackShow(activity, AdType.AdFormatKind.NATIVE_BANNER, adUnitId, null, status->reportAdStatus(status));
            }

            private void reportAdStatus(String adStatus) {
                NativeBannerAdController.this.adStatus = adStatus;
                if (NativeBannerAdController.this.adStatus != null && !NativeBannerAdController.this.adStatus.equals("0")) {
                    HTMonitor.lastReportTime = System.currentTimeMillis();
                    // Message 48 is used here, delayed by timeoutCoolDown when the status is "3"
                    // and timeoutDelay otherwise.
                    MessageDispatcher.getInstance().sendEmptyMessage(48, "3".equals(adStatus) ? AdConfig.timeoutCoolDown : AdConfig.timeoutDelay);
                }
            }

            @Override
            public void onAdLeave() {
                super.onAdLeave();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                //广告关闭后的触发事件
            }
        });
        NativeAdLoader nativeAdLoader = loaderBuilder.build();
        // Layout is computed before any ad arrives, and the stored layoutParams are what
        // showNativeAd uses to place the banner.
        computeLayoutParams();
        // Marks the loader ready so loadNativeAd and refreshAd stop returning early.
        isLoaded = true;
        callback.onAdLoaded();
    }

    public final void showNativeAd(NativeAd nativeAd) {
        // A previous ad is closed first, which destroys it and detaches its view before the new
        // one replaces it.
        if (this.nativeAd != null) {
            close();
        }
        this.nativeAd = nativeAd;
        adView = (ViewGroup) LayoutInflater.from(activity).inflate(AdResources.Layouts.com_ht_adsdk_layout_native_banner, null);
        adContainer = adView.findViewById(AdResources.Ids.ht_adsdk_native_ad_container);
        View iconView = NativeAdViewFactory.createView(this.nativeAd, adContainer, nativeWidth);
        // When the factory yields no view the callback gets onAdClose and the banner is not
        // attached.
        if (iconView == null) {
            callback.onAdClose();
            return;
        }
        this.nativeAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                close();
                callback.onAdClose();
                AdLog.d(TAG, "mICloseListener onClose");
            }
        });
        adContainer.addView(iconView);
        ImageView closeButton = adContainer.findViewById(AdResources.Ids.com_ht_adsdk_native_ad_close);
        if (closeButton != null) {
            ViewGroup.LayoutParams clp = closeButton.getLayoutParams();
            if (clp == null) {
                clp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            // closeAtBottom true gives TOP|END with 2 dp top and right margins; false gives
            // BOTTOM|END with 8 dp right and 4 dp bottom.
            int closeGravity = closeAtBottom ? Gravity.TOP | Gravity.END : Gravity.BOTTOM | Gravity.END;
            ((FrameLayout.LayoutParams) clp).gravity = closeGravity;
            int topMargin = closeAtBottom ? DensityUtils.dpToPx(activity, 2) : 0;
            int rightMargin = DensityUtils.dpToPx(activity, !closeAtBottom ? 8 : 2);
            int bottomMargin = closeAtBottom ? 0 : DensityUtils.dpToPx(activity, 4);

            ((FrameLayout.LayoutParams) clp).setMargins(0, topMargin, rightMargin, bottomMargin);
            closeButton.setLayoutParams(clp);
            // Raised above the ad view just added so the button stays visible and clickable.
            closeButton.bringToFront();
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                    callback.onAdClose();
                    AdLog.d(TAG, "mICloseListener closeButton onClose");
                }
            });
        }
        // Index -1 appends the banner as the last child, drawn above the activity's content with
        // the computed size and gravity.
        ViewGroup nativeContainer = getDecorView(activity);
        // Index -1 puts the ad on top of the decor view's children.
        nativeContainer.addView(adContainer, -1, layoutParams);
    }


}
