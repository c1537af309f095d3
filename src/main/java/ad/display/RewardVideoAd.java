/*
 * Wraps an HMS RewardAd for one ad unit, loading it on demand and reporting open, reward, close
 * and failure events to a RewardVideoListener, the static AdsListener hooks, HTMonitor and
 * AdTracker. initListeners, called from the constructor, builds the load and status listeners that
 * every later request reuses. setMuted starts a fresh RewardAd request, and setAutoPlay shows a
 * loaded ad or asks for one to be shown on arrival. The flags requesting, loading, pendingShow and
 * rewarded are shared between these calls and the SDK callbacks and decide what each callback
 * reports. After a close the next ad is preloaded without being shown.
 */
package ad.display;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.ya.Ads;
import com.ht.adsdk.ya.AdsListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import ad.config.AdRequestManager;

import app.ad.api.RewardAdController;

import app.ad.listener.RewardVideoListener;

import app.ads.util.AdLog;

import app.ads.stats.MessageDispatcher;

import app.ads.model.AdType;

import app.ads.tracking.AdTracker;

public class RewardVideoAd implements RewardAdController {
    public static final String TAG = "HT_AD_" + RewardVideoAd.class.getSimpleName();
    public Activity activity;
    public RewardAd rewardAd;
    public RewardVideoListener callback;
    public String adUnitId;

    /**
     * Set only by initListeners when the ad unit id is non-empty; while false, loading, showing
     * and destroying do nothing.
     */
    public boolean configured;
    /**
     * True while a load is in flight, so setMuted cannot start a second request until a load
     * callback clears it.
     */
    public boolean requesting;
    /**
     * When true, onRewardedLoaded shows the ad as soon as it arrives, and a load failure is passed
     * to the callback.
     */
    public boolean loading;
    /**
     * Records the last argument of setAutoPlay; it decides whether the AdsListener completion or
     * failure hooks fire.
     */
    public boolean pendingShow;
    /**
     * Cleared when the ad opens and set by onRewarded or by onRequestId, then read on close to
     * choose complete or failure.
     */
    public boolean rewarded;
    public RewardAdLoadListener loadListener;
    public RewardAdStatusListener statusListener;
    public VideoConfiguration.Builder videoConfigBuilder;
    public String requestId;
    public RewardVideoAd(Activity activity, String adUnitId, RewardVideoListener callback) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.callback = callback;
        initListeners();
    }

    /**
     * 是否已获得奖励
     */
    @Override
    public boolean isLoaded() {
        // Reports true only once configured and after the reward flag has been set for the current
        // ad.
        if (!configured) return false;
        return rewarded;
    }

    @Override
    public void close() {
    }

    /**
     * 是否已初始化
     */
    @Override
    public boolean isShowing() {
        if (!configured) return false;
        return true;
    }

    /**
     * 展示广告，未加载完成时先加载
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        // Recorded before the configured check, so isRewarded reflects the request even for an
        // unconfigured unit.
        pendingShow = autoPlay;
        if (!configured) return;
        // In review mode a call with false neither shows nor loads anything.
        if (!autoPlay && AdConfig.isReviewing())
            return;
        if (rewardAd != null && rewardAd.isLoaded()) {
            rewardAd.show(activity, statusListener);
        } else {
            if (autoPlay)
                load();
            // Requests with loading set, so onRewardedLoaded shows the ad; this runs for both
            // argument values, and is skipped inside setMuted if a request is already running.
            setMuted(true);
        }
    }

    /**
     * 是否由用户主动请求展示
     */
    @Override
    public boolean isRewarded() {
        return pendingShow;
    }

    /**
     * 释放广告
     */
    public void releaseAd() {
        // The field keeps its reference after destroy; setMuted replaces it on the next request.
        if (rewardAd != null) rewardAd.destroy();
    }



    /**
     * 开启请求监听器
     */
    public final void initListeners() {
        // An empty id leaves both listeners null and configured false, which makes the public
        // methods return early.
        if (TextUtils.isEmpty(adUnitId)) {
            configured = false;
            return;
        }

        loadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errcode) {
                requesting = false;
                AdLog.d(TAG, "请求视频广告失败. code" + errcode);
                releaseAd();

                // Only a load that was meant to be shown is reported as a failure; a silent
                // preload fails quietly apart from the tracking call.
                if (loading) {
                    loading = false;
                    if (pendingShow) {
                        AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                    }
                    callback.onRewardVideoLoadFail();
                }
                AdTracker.getInstance().trackLoadFailed(
                        activity,
                        "REWARD_VIDEO",
                        "LoadFailed code="+errcode
                );
            }

            @Override
            public void onRewardedLoaded() {
                requesting = false;
                AdLog.d( TAG, "请求视频广告成功." + loading);
                // A preload started with loading false just stays loaded until setAutoPlay shows
                // it.
                if (loading) {
                    loading = false;
                    AdLog.d(TAG, "补充show.");
                    rewardAd.show(activity, statusListener);
                }
            }
        };

        statusListener = new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
                AdLog.d(TAG, "视频开始播放.");
                Toast.makeText(activity,"点击按钮安装完成领取奖励",Toast.LENGTH_SHORT).show();

                // Paired with the decrement in onRewardAdClosed; a failure to show does not touch
                // this counter.
                HTMonitor.showingAdCount.getAndIncrement();
                HTMonitor.waitingForAd = false;

                // Reset for each new playback so a reward from a previous ad does not count.
                rewarded = false;
                callback.onRewardedAdShow();
                HTMonitor.setAdShowing(true);
                AdTracker.getInstance().trackShow(
                        activity,
                        AdType.AdFormatKind.REWARD_VIDEO,
                        adUnitId,
                        null,
                        this::onRequestId
                );
            }

            // Receives the id from AdTracker.trackShow and stores it for reportAdRequest.
            private void onRequestId(String requestId) {
                RewardVideoAd.this.requestId = requestId;
                // A null id or "0" skips both the early reward and the dispatched message.
                if (RewardVideoAd.this.requestId != null && !RewardVideoAd.this.requestId.equals("0")) {
                    if (pendingShow && AdConfig.timingSwitch) {
                        rewarded = true;
                    }
                    // Example: with pendingShow false the message is always sent; with pendingShow
                    // true it is sent only when timingSwitch has already set rewarded.
                    if (!pendingShow || rewarded) {
                        HTMonitor.rewardTimestamp = System.currentTimeMillis();
                        // Message 43 is sent with AdConfig.timeoutCoolDown when the id is "3",
                        // otherwise with AdConfig.timeoutDelay.
                        MessageDispatcher.getInstance().sendEmptyMessage(43,
                                "3".equals(RewardVideoAd.this.requestId) ? AdConfig.timeoutCoolDown : AdConfig.timeoutDelay);
                    }
                }
            }

            @Override
            public void onRewarded(Reward reward) {
                AdLog.d( TAG, "激励视频播放完成");
                AdTracker.getInstance().trackReward(
                        activity,
                        AdType.AdFormatKind.REWARD_VIDEO,
                        adUnitId,
                        null
                );
                if (!rewarded)
                    rewarded = true;
            }

            @Override
            public void onRewardAdFailedToShow(int errorCode) {
                // Called when an rewarded ad failed to show.
                rewarded = false;
                AdLog.d(TAG, "视频播放错误，错误信息=" + errorCode);
                releaseAd();

                HTMonitor.waitingForAd = false;

                rewarded = false;

                // Only a user-requested show reports failure through AdsListener; the listener
                // callback below fires either way.
                if (pendingShow) {
                    AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                }
                callback.onVideoStart();
                HTMonitor.setAdShowing(false);
                AdTracker.getInstance().trackLoadFailed(
                        activity,
                        "REWARD_VIDEO",
                        "onVideoPlayError  errorCode=" + errorCode
                );
            }

            @Override
            public void onRewardAdClosed() {
                // Called when a rewarded ad closed.
                // Preload the next rewarded ad.
                AdLog.d( TAG, "rewardAd onAdClosed");
                // The current ad is released before anything else, so a new request is needed for
                // the next show.
                releaseAd();
                HTMonitor.showingAdCount.getAndDecrement();
                HTMonitor.lastAdCloseTime = System.currentTimeMillis();
                HTMonitor.setAdShowing(false);

                // Example: rewarded true and pendingShow true gives showRewardVideoComplete;
                // rewarded false with pendingShow true gives showRewardVideoFailure; pendingShow
                // false gives neither.
                if (rewarded) {
                    if (pendingShow) {
                        AdsListener.showRewardVideoComplete(Ads.rewardArgs);
                    }
                } else {
                    if (pendingShow) {
                        AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                    }
                }

                callback.onRewardedAdClosed();
                // Starts a preload with loading false, so the next ad is fetched but not shown
                // until setAutoPlay is called.
                setMuted(false);
            }
        };

        videoConfigBuilder = new VideoConfiguration.Builder();
        videoConfigBuilder.setAutoPlayNetwork(1);
        // The built configuration is applied to each new RewardAd in setMuted.
        videoConfigBuilder.setStartMuted(true);

        configured = true;
    }

    @Override
    public void load() {
        // Only shows a toast; no request is made here.
        Toast.makeText(activity,"广告加载中，请稍后",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reportAdRequest() {
        AdRequestManager.getInstance().reportAd(activity,
                AdType.AdFormatKind.REWARD_VIDEO, requestId);
    }

    @Override
    public void setMuted(boolean justLoad) {
        // Written before the guards, so a call made while a request is in flight still changes
        // whether that request is shown on arrival.
        loading = justLoad;
        if (!configured || requesting) return;
        requesting = true;
        // A new RewardAd is created for every request, replacing the earlier reference without
        // destroying it here.
        rewardAd = new RewardAd(activity, adUnitId);
        rewardAd.loadAd(new AdParam.Builder().build(), loadListener);
        rewardAd.setVideoConfiguration(videoConfigBuilder.build());
    }

    @Override
    public void setListener(RewardVideoListener callback) {
        this.callback = callback;
    }

    @Override
    public void destroy() {
        // Cleared before the configured check, so the activity is dropped even for an unconfigured
        // unit.
        activity = null;
        if (!configured) return;
        if (rewardAd != null) {
            rewardAd.destroy();
        }

    }
}
