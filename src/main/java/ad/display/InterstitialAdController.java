/*
 * Wraps an HMS Ads InterstitialAd for one ad unit and relays its lifecycle to an
 * InterstitialAdListener, AdTracker and the shared HTMonitor state. The constructor runs
 * initAdLoader, which builds a single AdListener and enables the controller only when the ad unit
 * id is non-empty; showAd, isAdReady and loadAd bail out while it is disabled. loadAd creates a
 * fresh InterstitialAd per request, and the listener's onAdLoaded calls back into showAd when the
 * latest loadAd call asked to show on completion. Showing resets isLoaded, so each loaded ad is
 * shown once, and onAdOpened and onAdClosed move HTMonitor.showingAdCount up and down in pairs.
 */
package ad.display;

import android.app.Activity;
import android.text.TextUtils;

import ad.config.AdRequestManager;
import app.ad.api.InterstitialController;
import app.ad.listener.InterstitialAdListener;
import app.ads.model.AdType;
import app.ads.stats.MessageDispatcher;
import app.ads.util.AdLog;

import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

import app.ads.tracking.AdTracker;

public class InterstitialAdController implements InterstitialController {
    public static final String LOG_TAG = "HT_AD_" + InterstitialAdController.class.getSimpleName();
    public AdType.AdFormatKind adType;
    public Activity activity;
    public String adUnitId;
    public AdListener adListener;
    public com.huawei.hms.ads.InterstitialAd interstitialAd;
    /**
     * isLoading is cleared only by onAdFailed or onAdOpened, not by onAdLoaded, so a loaded but
     * unshown ad keeps it set until it is shown.
     */
    public boolean isLoading;
    public boolean isLoaded;
    /**
     * Holds the flag from the most recent loadAd call and decides whether onAdLoaded shows the ad
     * and whether onAdFailed reports onLoadError.
     */
    public boolean loadRequested;
    public boolean adEnabled;
    /**
     * Set from the tracker's show callback through reportAdStatus and passed on by
     * reportAdRequest; null until a show has been tracked.
     */
    public String adStatus;
    public InterstitialAdListener callback;

    public InterstitialAdController(AdType.AdFormatKind adType, Activity activity, String adUnitId, InterstitialAdListener callback) {
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.callback = callback;
        initAdLoader();
    }

    @Override
    public void reportAdRequest() {
        AdRequestManager.getInstance().reportAd(activity, adType, adStatus);
    }

    @Override
    public void showAd() {
        AdLog.d(LOG_TAG, "showInterAd mLoaded=" + this.isLoaded);
        if (!adEnabled) return;
        // With nothing loaded, showAd requests a load with show-on-finish, so onAdLoaded calls
        // showAd again once the ad arrives.
        if (!isLoaded) {
            loadAd(true);
        } else {
            interstitialAd.show(activity);
            // Cleared right after show so the next showAd starts a new load instead of reusing the
            // shown ad.
            isLoaded = false;
        }
    }

    @Override
    public boolean isAdReady() {
        // Readiness reflects only adEnabled, not isLoaded; showAd covers the unloaded case by
        // loading.
        if (!adEnabled) return false;
        return true;
    }

    @Override
    public void loadAd(boolean isShowWhenLoadFinished) {
        // Recorded before the guards, so a call ignored because a load is in flight still changes
        // whether that load shows when it finishes.
        loadRequested = isShowWhenLoadFinished;
        if (!adEnabled) return;
        if (isLoading) return;
        if (isLoaded) return;
        isLoading = true;
        // A new InterstitialAd per request; attaching the shared adListener lets its callbacks
        // update this controller's flags.
        interstitialAd = new com.huawei.hms.ads.InterstitialAd(activity);
        interstitialAd.setAdId(adUnitId);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(new AdParam.Builder().build());
    }

    /**
     * 广告关闭
     */
    public void recordAdDismissed() {
        // Balances the increment in onAdOpened.
        HTMonitor.showingAdCount.getAndDecrement();
        HTMonitor.lastDismissTime = System.currentTimeMillis();
        HTMonitor.setAdShowing(false);
    }

    @Override
    public void onAdLeave() {

    }

    @Override
    public void destroy() {
        // Only the activity reference is dropped; the ad object and listener stay in place.
        activity = null;
    }

    public final void initAdLoader() {
        // A null or empty id leaves adEnabled false and adListener null, so showAd, isAdReady and
        // loadAd all return early.
        if (TextUtils.isEmpty(adUnitId)) {
            adEnabled = false;
            return;
        }
        AdLog.d(LOG_TAG, "initAdLoader");
        adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                //点击广告后的触发事件
                AdLog.d(LOG_TAG, "interstitialAd onAdClicked");
                callback.onInterstitialFullClick();
                AdTracker.getInstance().trackClick(activity, adType, adUnitId, null);
                // A click while adStatus is "4" moves it to "3" and sends message 41 for INSERT
                // ads or 42 otherwise, with no delay.
                if ("4".equals(adStatus)) {
                    adStatus = "3";
                    MessageDispatcher.getInstance().sendEmptyMessage(AdType.AdFormatKind.INSERT.equals(adType) ? 41 : 42, 0L);
                }
            }

            @Override
            public void onAdClosed() {
                //广告关闭后的触发事件
                AdLog.d(LOG_TAG, "interstitialAd onAdClosed");
                recordAdDismissed();
                callback.onInterstitialFullClosed();
            }

            @Override
            public void onAdFailed(int errorCode) {
                //广告加载失败的触发事件，errorCode表示错误码
                isLoaded = false;
                isLoading = false;
                AdLog.d(LOG_TAG, "interstitialAd onAdFailed code:" + errorCode);
                // onLoadError fires only when the failed load was meant to show right away.
                if (loadRequested) {
                    callback.onLoadError();
                }
                // The failure is logged under the label "INSERT" or "FULL_VIDEO" depending on
                // adType.
                if (adType == AdType.AdFormatKind.INSERT) {
                    AdTracker.getInstance().trackLoadFailed(activity, "INSERT", "LoadFailed code=" + errorCode);
                } else {
                    AdTracker.getInstance().trackLoadFailed(activity, "FULL_VIDEO", "LoadFailed code=" + errorCode);
                }
            }

            @Override
            public void onAdLeave() {
                //广告离开当前应用后的触发事件
            }


            @Override
            public void onAdLoaded() {
                //广告加载成功的触发事件，广告加载成功后调用该方法
                AdLog.d(LOG_TAG, "interstitialAd load success.");
                isLoaded = true;
                if (loadRequested) {
                    showAd();
                }
            }

            private void reportAdStatus(String adStatus) {
                InterstitialAdController.this.adStatus = adStatus;
                // Any non-null status other than "0" stamps lastReportTime and schedules message
                // 41 or 42, delayed by timeoutCoolDown for "3" and timeoutDelay otherwise.
                if (InterstitialAdController.this.adStatus != null && !InterstitialAdController.this.adStatus.equals("0")) {
                    HTMonitor.lastReportTime = System.currentTimeMillis();
                    MessageDispatcher.getInstance().sendEmptyMessage(AdType.AdFormatKind.INSERT.equals(adType) ? 41 : 42, "3".equals(adStatus) ? AdConfig.timeoutCoolDown : AdConfig.timeoutDelay);
                }
            }

            @Override
            public void onAdOpened() {
                //打开广告后的触发事件
                isLoading = false;
                AdLog.d(LOG_TAG, "interstitialAd onAdShown");
                HTMonitor.showingAdCount.getAndIncrement();
                HTMonitor.setAdShowing(true);
                callback.onInterstitialFullShow();
                // The tracker hands back a status that reportAdStatus stores and uses to schedule
                // the follow-up message.
                AdTracker.getInstance().trackShow(activity, adType, adUnitId, null,status-> reportAdStatus(status));
            }
        };
        // Set only after the listener exists, so loadAd never attaches a null listener.
        adEnabled = true;
    }
}
