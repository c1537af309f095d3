/*
 * Puts a Huawei HMS BannerView into an overlay FrameLayout on the activity's decor view and drives
 * its loading and teardown. The constructor calls prepare, which runs setupBanner. setupBanner
 * sizes and places the container, builds the AdListener, sets loaded and calls load, but only when
 * the config has a non-empty banner unit id and getShowBanner2 is true. load builds the BannerView
 * on demand inside the hidden container and requests an ad. The listener shows the container on
 * onAdLoaded and calls close on failure or close. The loaded flag gates load, hide, refresh and
 * destroy.
 */
package ad.display;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ht.adsdk.AdResources;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdConfigModel;
import com.ht.adsdk.core.config.HTMonitor;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import ad.config.AdRequestManager;

import app.ad.api.BannerController;

import app.ads.callback.AdStatusCallback;

import app.ads.model.AdType;
import app.ads.model.AppConfig;

import app.ads.stats.MessageDispatcher;

import app.ads.tracking.AdTracker;

import app.ads.util.AdLog;
import app.ads.util.DensityUtils;

public class BannerAd implements BannerController {
    private static final String LOG_TAG = AppConfig.LOG_TAG_PREFIX + BannerAd.class.getSimpleName();
    private Activity activity;
    private AdListener adListener;
    /**
     * Latest status passed to recordStatus by AdTracker.trackShow; it is null until the first
     * impression and is the value show() reports.
     */
    private String adPosition;
    /**
     * Pixel size given to the BannerView's layout params, computed in setupBanner.
     */
    private int adWidth;
    private int adHeight;
    /**
     * Built by load and set back to null by close, so a null here means the next load makes a new
     * view.
     */
    private BannerView bannerView;
    /**
     * Exists only after setupBanner took its enabled branch; every path that uses it runs only
     * when loaded is true or comes from the listener built in that branch.
     */
    private FrameLayout container;

    /**
     * Means the banner is set up and enabled, not that an ad has arrived; onAdRender marks that.
     */
    private boolean loaded;
    /**
     * Set in onAdLoaded and cleared in close; refresh only logs it.
     */
    private boolean shown;
    private AdStatusCallback callback;
    /**
     * Setup runs here, so the callback may receive onAdLoaded before the constructor returns.
     */
    public BannerAd(Activity activity, AdStatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
        prepare();
    }

    /**
     * 展示 Banner 广告.
     */
    @Override
    public void show() {
        // Does not touch bannerView. The position passed is the last status from recordStatus,
        // which stays null until onAdImpression.
        AdRequestManager.getInstance().reportAd(activity, AdType.AdFormatKind.BANNER, adPosition);
    }

    @Override
    public void load() {
        // Before setup there is no container or listener, so the call does nothing.
        if (!loaded) {
            return;
        }
        AdLog.d(LOG_TAG, "loadBannerAd");
        // Repeated load calls reuse the existing view and just send another request.
        if(bannerView == null) {
            // Clears anything left in the container so that it holds at most one BannerView.
            container.removeAllViews();
            bannerView = new BannerView(activity);
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(adWidth, adHeight));
            // The slot id is the getBannerUnitId() value that setupBanner requires to be non-empty.
            bannerView.setAdId(AdConfig.config.getBannerUnitId());
            // The requested ad size is the fixed 320x50 banner size, while the view's layout uses
            // adWidth by adHeight.
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);
            bannerView.setAdListener(adListener);
            container.addView(bannerView);
            // The container stays hidden until onAdLoaded makes it visible.
            container.setVisibility(View.GONE);
        }
        // A default request, sent on every load whether the view is new or reused.
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
    }

    @Override
    public boolean prepare() {
        // Each call reruns setupBanner in full, which inflates and attaches another container when
        // the banner is enabled.
        setupBanner();
        return loaded;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 隐藏 Banner 广告.
     */
    @Override
    public void hide() {
        if (!loaded) {
            return;
        }
        close();
    }

    /**
     * 如果需要刷新广告，调用该方法.
     */
    @Override
    public void refresh() {
        if (!loaded) {
            return;
        }
        // Only logs the shown flag; no new ad request is made.
        AdLog.d(LOG_TAG, "refreshBanner" + shown);
    }

    /**
     * 关闭 Banner 广告.
     */
    private void close() {
        AdLog.d(LOG_TAG, "close");
        // The container is hidden and emptied but stays attached to the decor view, so a later
        // load can reuse it.
        container.setVisibility(View.GONE);
        // The null check lets close run again after a failure has already destroyed the view.
        if (bannerView != null) {
            container.removeAllViews();
            bannerView.destroy();
            bannerView = null;
        }
        shown = false;
    }

    private ViewGroup getRootView(final Activity activity) {
        // The decor view is cast to ViewGroup so the container can be laid over the whole window.
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * 设置 Banner 广告.
     * 该方法只在广告启用状态下生效
     * 包括广告请求、展示和生命周期回调的处理
     */
    private void setupBanner() {
        AdLog.d(LOG_TAG, "initAdLoader");
        AdLog.d(LOG_TAG, "banner initAdLoader" + AdConfig.config.getBannerUnitId());
        // Both a non-empty unit id and getShowBanner2 are required; otherwise loaded stays false
        // and nothing is created.
        if (!TextUtils.isEmpty(AdConfig.config.getBannerUnitId()) && AdConfig.config.getShowBanner2()) {
            // Portrait or full-screen config takes the shorter screen side as the width, e.g.
            // 1080x2340 pixels gives 1080.
            if (AdConfig.config.getOrientation().equals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) || AdConfig.config.getBannerFullScreen()) {
                DisplayMetrics screenSize = this.activity
                        .getResources()
                        .getDisplayMetrics();
                adWidth = Math.min(screenSize.widthPixels, screenSize.heightPixels);
            } else {
                // Other cases halve the configured width and convert it from dp, e.g. 640 becomes
                // 320 dp.
                adWidth = DensityUtils.dpToPx(this.activity, AdConfig.config.getBannerWidth() / 2);
            }
            // Height is always halved the same way, e.g. 100 becomes 50 dp.
            adHeight = DensityUtils.dpToPx(this.activity, AdConfig.config.getBannerHeight() / 2);
            container = (FrameLayout) LayoutInflater.from(activity)
                    .inflate(AdResources.Layouts.com_ht_adsdk_layout_banner, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置Banner广告的位置
            String gravityH = AdConfig.config.getBannerAlign();
            // margin is an Integer and every branch below compares it, so a null value throws
            // NullPointerException.
            Integer margin = AdConfig.config.getBannerMargin();
            int halign = Gravity.CENTER_HORIZONTAL;
            // LEFT and RIGHT are matched by enum name; a positive margin is halved and applied on
            // that side, e.g. 30 gives 15 dp.
            if (gravityH.equals(AdConfigModel.Align.LEFT.name())) {
                halign = Gravity.START;
                if (margin > 0) {
                    params.leftMargin = DensityUtils.dpToPx(this.activity, margin / 2f);
                }
            } else if (gravityH.equals(AdConfigModel.Align.RIGHT.name())) {
                halign = Gravity.END;
                if (margin > 0) {
                    params.rightMargin = DensityUtils.dpToPx(this.activity, margin / 2f);
                }
            } else {
                // Any other alignment stays centred: a positive margin becomes a left margin, and
                // zero or negative becomes a right margin of half its absolute value, e.g. -40
                // gives 20 dp and 0 gives 0.
                if (margin > 0) {
                    params.leftMargin = DensityUtils.dpToPx(this.activity, margin / 2f);
                } else {
                    params.rightMargin = DensityUtils.dpToPx(this.activity, Math.abs(margin.floatValue()) / 2f);
                }
            }
            // Only a TOP position string puts the banner at the top; any other value means bottom.
            int valign = AdConfig.config.getBannerPos().equals(AdConfigModel.Position.TOP.name()) ? Gravity.TOP : Gravity.BOTTOM;
            params.gravity = valign | halign;
            ViewGroup parent = getRootView(activity);
            // Index -1 puts the container on top of the decor view's children.
            parent.addView(container, -1, params);
            // Built before load runs, because load hands it to each new BannerView.
            adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdLog.d(LOG_TAG, "banner load success.");
                    callback.onAdRender();
                    container.setVisibility(View.VISIBLE);
                    shown = true;
                }

                @Override
                public void onAdFailed(int errorCode) {
                    AdLog.d(LOG_TAG, "onAdLoadFailed, code=" + errorCode);
                    // Tears the view down, then passes message 6 with 12000 as its delay to
                    // MessageDispatcher and records the failure with its error code.
                    callback.onAdClose();
                    close();
                    MessageDispatcher.getInstance().sendEmptyMessage(6, 12000L);
                    AdTracker.getInstance().trackLoadFailed(activity, "BANNER", "LoadFailed code=" + errorCode);
                }

                @Override
                public void onAdImpression() {
                    callback.onAdShow();
                    AdTracker.getInstance().trackShow(activity, AdType.AdFormatKind.BANNER, AdConfig.config.getBannerUnitId(), null, this::recordStatus);
                }

                private void recordStatus(String status) {
                    adPosition = status;
                    // A null or "0" status is ignored. Status "3" uses timeoutCoolDown and any
                    // other status uses timeoutDelay.
                    if (adPosition != null && !adPosition.equals(AppConfig.DISABLED_ID)) {
                        HTMonitor.lastStatusTime = System.currentTimeMillis();
                        MessageDispatcher.getInstance().sendEmptyMessage(44, "3".equals(adPosition) ? AdConfig.timeoutCoolDown : AdConfig.timeoutDelay);
                    }
                }

                @Override
                public void onAdClosed() {
                    callback.onAdClose();
                    AdLog.d(LOG_TAG, "banner onAdClose");
                    close();
                }

                @Override
                public void onAdLeave() {
                }

                @Override
                public void onAdClicked() {
                    AdTracker.getInstance().trackClick(activity, AdType.AdFormatKind.BANNER, AdConfig.config.getBannerUnitId(), null);
                }

            };
            // loaded must be set before load, which returns early otherwise; callback.onAdLoaded
            // then fires once the request is sent, before any ad has arrived.
            loaded = true;
            load();
            callback.onAdLoaded();
        } else {
            loaded = false;
        }
    }

    @Override
    public void destroy() {
        activity = null;
        if (!loaded) {
            return;
        }
        // Only the BannerView is destroyed here; the container stays attached to the decor view.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
