/*
 * Shows a Huawei native ad as an overlay on the activity's decor view, sized and placed from
 * AdConfig. initAd runs from the constructor, builds the NativeAdLoader and sets adReady. setMuted
 * records whether the overlay is wanted and starts a request. The loaded callback stores the ad
 * and, if the overlay is wanted, calls dismiss, which inflates the express layout and attaches it.
 * show tears the overlay down through closeContainer and reports a close to the callback. The
 * requesting and loading flags, shared with the SDK callbacks, keep requests from overlapping.
 */
package ad.display;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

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

import app.ads.model.AdType;
import app.ad.api.AdController;

import app.ad.listener.NativeAdListener;

import app.ads.util.AdLog;
import app.ads.util.DensityUtils;

import app.ads.tracking.AdTracker;

import app.ads.stats.MessageDispatcher;

import app.ads.view.NativeAdViewFactory;

public class NativeAdController implements AdController {

    public static final String TAG = "HT_AD_" + NativeAdController.class.getSimpleName();
    /**
     * True from the moment an ad arrives until dismiss has attached it; while it is true, setMuted
     * starts no new request.
     */
    public boolean loading = false;
    public boolean showing = false;
    /**
     * Set when loadAd is called and cleared by the loaded or failed callback, so setMuted never
     * starts a second request while one is pending.
     */
    public boolean requesting = false;
    /**
     * Last value passed to setMuted; the loaded callback attaches the new ad right away only when
     * this is true.
     */
    public boolean visible = false;
    public FrameLayout.LayoutParams layoutParams;
    public ViewGroup expressView;
    public ViewGroup adContainer;
    public NativeAdLoader.Builder loaderBuilder;
    public DislikeAdListener dislikeListener;

    public Activity activity;
    public String adUnitId;
    public NativeAdListener callback;
    public NativeAd nativeAd;

    public String adStatus;
    /**
     * Set only at the end of initAd, after the loader exists; dismiss, setMuted, getState and
     * destroy check it first.
     */
    public boolean adReady;

    public NativeAdController(Activity activity, String adUnitId, NativeAdListener callback) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.callback = callback;

        initAd();
    }


    @Override
    public void load() {

    }

    @Override
    public void show() {
        // Close button, dislike, click, close events and ad replacement all end here. It
        // decrements the count that onAdImpression increments.
        closeContainer();
        HTMonitor.nativeVideoPopShowCount.getAndDecrement();
        HTMonitor.adExitTime = System.currentTimeMillis();
        HTMonitor.startPostNativeVideoShow(false);
        callback.onNativeAdClose();
    }

    @Override
    public boolean isReady() {
        return adReady;
    }

    @Override
    public void dismiss() {
        // Returns when initAd never completed or the overlay is already attached, so repeated
        // calls cannot add it twice.
        if (!adReady || (expressView != null && expressView.getParent() != null)) {
            return;
        }
        // No ad is waiting: setMuted(true) marks the overlay as wanted and requests one, and the
        // loaded callback then calls dismiss again.
        if (!loading) {
            setMuted(true);
            return;
        }
        // Inflated without a parent; addView below attaches it with the size, gravity and margins
        // computed in initAd.
        expressView = (ViewGroup) LayoutInflater.from(activity).inflate(AdResources.Layouts.com_ht_adsdk_layout_native_express, null);

        if (expressView != null) {
            getDecorView(activity).addView(expressView, layoutParams);


            nativeAd.setDislikeAdListener(dislikeListener);

            adContainer = expressView.findViewById(AdResources.Ids.com_ht_adsdk_native_ad_container);
            View closeView = expressView.findViewById(AdResources.Ids.com_ht_adsdk_native_ad_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show();
                }
            });

            adContainer.removeAllViews();

            // The factory gets the overlay width to lay the ad out to; a null result means no view
            // was built, and the overlay is removed again.
            View adView = NativeAdViewFactory.createView(nativeAd, adContainer, layoutParams.width);

            if (adView != null) {
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
                expressView.setVisibility(View.VISIBLE);
            } else {
                closeContainer();
            }

        }
        // Also reached when the factory failed, so the held ad counts as used and the next dismiss
        // with a detached overlay requests a new one.
        loading = false;

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }

    @Override
    public int getState() {
        // Returns the overlay's index among its parent's children, or -1 when initAd did not
        // complete, no overlay exists or it is detached; an overlay added after two other children
        // reports 2.
        if (adReady && expressView != null) {
            ViewParent parent = expressView.getParent();
            if (parent == null) {
                return -1;
            }
            return ((ViewGroup) parent).indexOfChild(expressView);
        } else {
            return -1;
        }
    }

    @Override
    public boolean isPlaying() {
        return adReady;
    }

    @Override
    public void destroy() {
        // Without a completed initAd there is no overlay or loader to tear down.
        if (!adReady) {
            return;
        }

        closeContainer();
        // With activity null, a later loaded callback drops its ad.
        activity = null;
    }

    @Override
    public void setMuted(boolean muted) {
        // Stored even when no request follows, so an ad from a request still pending is attached
        // on arrival.
        visible = muted;

        // Requests only when initAd completed, no request is pending, no loaded ad waits for
        // dismiss and no ad is held.
        if (adReady && !requesting && !loading && nativeAd == null) {
            requesting = true;
            // Video starts muted whatever the argument is.
            VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(true).build();
            NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                    .setChoicesPosition(2)
                    .setVideoConfiguration(videoConfiguration)
                    .setRequestMultiImages(true)
                    .build();
            // Each request builds a new loader from the shared builder; results arrive through the
            // listeners set in initAd.
            loaderBuilder.setNativeAdOptions(adConfiguration).build().loadAd(new AdParam.Builder().build());
        }
    }

    public final ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    public final void closeContainer() {
        AdLog.log(TAG, "closeContainer");
        // Each step checks for null, so a second call, or one before any ad arrived, only logs and
        // clears showing.
        if (expressView != null && expressView.getParent() != null) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            // Clearing the ad lets the next setMuted request a fresh one.
            nativeAd = null;
        }
        showing = false;
    }

    public final void initAd() {
        // The check uses the config's feed unit id, but the loader below uses the adUnitId given to
        // the constructor.
        if (TextUtils.isEmpty(AdConfig.config.getFeedUnitId())) {
            return;
        }
        // Width is the shorter screen side minus the margin on both sides, and height is 0.8235294
        // of the width; a 1060 px short side with a 30 px margin gives 1000 by 823.
        int margin = DensityUtils.dpToPx(activity, 10);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int adWidth = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) - 2 * margin;
        int adHeight = (int) (0.8235294f * adWidth);
        layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
        final String pos = AdConfig.config.getFeedPos();
        // The feed margin is halved before dp conversion, so 20 becomes a 10 dp margin; 0 leaves
        // every margin unset.
        Integer offset = AdConfig.config.getFeedMargin();
        // Orientation value 1 places the overlay along the vertical axis and centers it
        // horizontally; any other value places it along the horizontal axis, with TOP mapped to
        // START and BOTTOM to END.
        if (AdConfig.config.getOrientation().equals(1)) {
            int gravity;
            if (pos.equals(AdConfigModel.Position.TOP.name())) {
                gravity = Gravity.TOP;
                if (offset > 0) {
                    layoutParams.topMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                }
            } else if (pos.equals(AdConfigModel.Position.BOTTOM.name())) {
                gravity = Gravity.BOTTOM;
                if (offset > 0) {
                    layoutParams.bottomMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                }
            } else {
                // Any other position centers the overlay and lets the offset's sign pick the side:
                // 20 sets a 10 dp top margin, -20 a 10 dp bottom margin.
                gravity = Gravity.CENTER_VERTICAL;
                if (offset > 0) {
                    layoutParams.topMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                } else if (offset < 0) {
                    layoutParams.bottomMargin = DensityUtils.dpToPx(activity, Math.abs((float) offset) / 2);
                }
            }
            layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;
        } else {
            int gravity;
            if (pos.equals(AdConfigModel.Position.TOP.name())) {
                gravity = Gravity.START;
                if (offset > 0) {
                    layoutParams.leftMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                }
            } else if (pos.equals(AdConfigModel.Position.BOTTOM.name())) {
                gravity = Gravity.END;
                if (offset > 0) {
                    layoutParams.rightMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                }
            } else {
                // Same sign rule horizontally: positive sets a left margin, negative a right
                // margin.
                gravity = Gravity.CENTER_HORIZONTAL;
                if (offset > 0) {
                    layoutParams.leftMargin = DensityUtils.dpToPx(activity, (float) offset / 2);
                } else if (offset < 0) {
                    layoutParams.rightMargin = DensityUtils.dpToPx(activity, Math.abs((float) offset) / 2);
                }
            }
            layoutParams.gravity = gravity | Gravity.CENTER_VERTICAL;
        }

        loaderBuilder = new NativeAdLoader.Builder(activity, adUnitId);
        // Dislike goes through the same teardown as the close button.
        dislikeListener = new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                show();
            }
        };
        loaderBuilder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                AdLog.log(TAG, "已获取到广告");
                requesting = false;
                // A controller destroyed while the request was in flight drops the ad.
                if (activity == null) return;
                // An ad arriving while another is held tears the old one down first, which also
                // reports a close to the callback.
                if (nativeAd != null) {
                    show();
                }
                if (ad != null) {
                    nativeAd = ad;
                    loading = true;
                    // If the overlay is not wanted, the ad stays held until dismiss is called.
                    if (visible) {
                        NativeAdController.this.dismiss();
                    }
                } else {
                    AdLog.log(TAG, "加载广告为空");
                    closeContainer();
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                callback.onNativeAdClick();
                AdTracker.getInstance().trackClick(activity, AdType.AdFormatKind.NATIVE_XXL, adUnitId, null);
                // Clicking closes the overlay right after the click is reported and tracked.
                show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdLog.log(TAG, "onAdClosed");
                // A click has already closed the ad.
                if (nativeAd != null) {
                    show();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Clearing requesting lets the next setMuted retry.
                requesting = false;
                closeContainer();
                AdLog.log(TAG, "fail to load ad, errorCode is:" + errorCode);
            }

            @Override
            public void onAdImpression() {
                AdLog.logMessage("onNativeExpressAdImpression");
                super.onAdImpression();
                HTMonitor.nativeVideoPopShowCount.getAndIncrement();
                HTMonitor.startPostNativeVideoShow(true);
                callback.onNativeAdShow();
                // A null or "0" status does nothing; otherwise the show time is recorded and
                // message 45 is posted, delayed by timeoutCoolDown for "3" and by timeoutDelay for
                // any other status.
                AdTracker.getInstance().trackShow(activity, AdType.AdFormatKind.NATIVE_XXL, adUnitId, null, status -> {
                    adStatus = status;
                    if (adStatus != null && !adStatus.equals("0")) {
                        HTMonitor.adShowTime = System.currentTimeMillis();
                        if ("3".equals(adStatus)) {
                            MessageDispatcher.getInstance().sendEmptyMessage(45, AdConfig.timeoutCoolDown);
                        } else {
                            MessageDispatcher.getInstance().sendEmptyMessage(45, AdConfig.timeoutDelay);
                        }
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                AdLog.log(TAG, "load ad, success:");
            }
        }).build();

        adReady = true;
    }
}
