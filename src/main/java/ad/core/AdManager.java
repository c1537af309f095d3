/*
 * Abstract base that keeps one slot per ad kind and drives them through the Android activity
 * lifecycle. attach must run first: it stores the application and listener, builds an
 * AdCallbackHub from the subclass's lifecycle callback and activity hook, registers it with the
 * application, and pre-initializes Umeng. initSdk then runs doInit, which wraps config and Umeng
 * init between two PrefsUtil hooks. onStart replaces a repeating Timer that calls the subclass's
 * onTimerTick. onPause and onResume forward to the banner, interstitial, cp and flow slots and to
 * MusicManager, and destroy tears down every non-null slot, the timer and MusicManager.
 */
package ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.music.MusicManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.Timer;
import java.util.TimerTask;

import app.ad.api.AdBannerBase;
import app.ad.api.AdController;
import app.ad.api.AdEventListener;
import app.ad.api.AdLifecycle;
import app.ad.api.AdStateListener;
import app.ad.api.AdTypeHandler;
import app.ad.api.BannerController;
import app.ad.api.FlowAdController;
import app.ad.api.InterstitialController;
import app.ad.api.RewardAdController;

import app.ad.listener.ActivityAdListener;

import app.ads.model.AppConfig;
import app.ads.tracking.AdTracker;
import app.ads.util.AdLog;
import adutil.AppUtil;
import app.ads.util.FeatureSwitch;
import app.ads.util.PrefsUtil;

/**
 * @Description: 广告管理类
 */

public abstract class AdManager {
    /** 日志锚点 */
    public static final String TAG = "HT_AD_" + AdManager.class.getSimpleName();
    /** 定时任务 */
    public Timer timer;
    /** 定时任务 */
    public TimerTask timerTask;
    /** 回调监听 */
    public ActivityAdListener listener;
    /**
     * No method here assigns the ad slots, so they start null, and destroy, onPause and onResume
     * null-check each one before use.
     */
    public AdLifecycle drawAd;
    public BannerController videoAd;
    public InterstitialController splashAd;
    public AdController cpAd;
    public InterstitialController feedAd;

    public AdStateListener fullScreenAd;
    public RewardAdController nativeAd;
    public BannerController rewardAd;
    public AdBannerBase bannerAd;
    public AdBannerBase interstitialAd;
    public FlowAdController backupFlowAd;
    public FlowAdController flowAd;
    public AdEventListener openAd;

    public AdTypeHandler musicAd;

    /**
     * 广告是否可用，检测渠道使用
     */
    public boolean isAdAvailable() {
        // With the feature switch off, ads are reported unavailable before any channel check.
        if (!FeatureSwitch.isEnabled()) {
            return false;
        }

        // Both conditions must hold to block ads. application must already be set by attach, and
        // AdConfig.channel must be non-null when restricted, or startsWith throws.
        if (PrefsUtil.isRestricted(application.getApplicationContext())
                && ("toutiao".equals(AdConfig.channel) || AdConfig.channel.startsWith("bytedance"))) {
            AdLog.log("ad not init, channel: " + AdConfig.channel);
            return false;
        }

        return true;
    }

    public Application getApplication() {
        return application;
    }

    public BannerController getRewardAd() {
        return rewardAd;
    }

    public AdTypeHandler getMusicAd() {
        return musicAd;
    }

    public RewardAdController getNativeAd() {
        return nativeAd;
    }

    /**
     * api组件初始化
     */
    public void init(Application application) {
        // Only reads manifest meta-data; it does not set the application field, which only attach
        // assigns.
        AdConfig.readManifestMetaData(application);
    }

    public void startTimer() {
        // Callers must cancel any earlier timer first, as onStart does through cancelTimer.
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the UI thread.
                onTimerTick();
            }
        };

        // The first tick comes after MEDIUM_DELAY_MS, then one every MEDIUM_DELAY_MS until
        // cancelTimer.
        timer.schedule(timerTask, AppConfig.MEDIUM_DELAY_MS, AppConfig.MEDIUM_DELAY_MS);
    }

    public abstract void onTimerTick();

    /**
     * 销毁广告
     *
     * @param activity 上下文
     */
    public void destroy(Activity activity) {
        if (null != rewardAd) {
            rewardAd.destroy();
        }
        if (null != videoAd) {
            videoAd.destroy();
        }
        if (null != feedAd) {
            feedAd.destroy();
        }
        if (null != splashAd) {
            splashAd.destroy();
        }
        if (null != nativeAd) {
            nativeAd.destroy();
        }
        if (null != drawAd) {
            drawAd.destroy();
        }
        if (null != fullScreenAd) {
            fullScreenAd.destroy();
        }
        if (null != openAd) {
            openAd.destroy();
        }
        if (null != bannerAd) {
            bannerAd.destroy();
        }
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
        if (null != cpAd) {
            cpAd.destroy();
        }
        if (null != musicAd) {
            musicAd.destroy();
        }
        if (null != flowAd) {
            flowAd.destroy();
        }
        if (null != backupFlowAd) {
            backupFlowAd.destroy();
        }
        // The timer is stopped after all slots are destroyed, so a tick can still run while slots
        // are being torn down.
        cancelTimer();
        MusicManager.getInstance().release();
    }

    public void cancelTimer() {
        // Each reference is nulled after cancelling, so a second call is a no-op, and startTimer
        // can build fresh objects afterwards.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public abstract AdCallbackHub.LifecycleCallback createLifecycleCallback();

    public abstract AdCallbackHub.ActivityHook getActivityHook();

    public ActivityAdListener getListener() {
        return listener;
    }

    public AdLifecycle getDrawAd() {
        return drawAd;
    }

    public BannerController getVideoAd() {
        return videoAd;
    }

    public InterstitialController getSplashAd() {
        return splashAd;
    }

    public AdController getCpAd() {
        return cpAd;
    }

    public InterstitialController getFeedAd() {
        return feedAd;
    }

    public AdStateListener getFullScreenAd() {
        return fullScreenAd;
    }

    public FlowAdController getBackupFlowAd() {
        return backupFlowAd;
    }

    public FlowAdController getFlowAd() {
        return flowAd;
    }

    public AdBannerBase getBannerAd() {
        return bannerAd;
    }

    public AdBannerBase getInterstitialAd() {
        return interstitialAd;
    }

    public AdEventListener getOpenAd() {
        return openAd;
    }

    public Application application;

    public AdCallbackHub callbackHub;

    /**
     * Set once in attach from AppUtil.isInitialized.
     */
    public boolean initialized;

    public void initSdk(Context context, boolean isFromSplash) {
        // Always passes isInit true, so AdConfig.initConfig runs.
        doInit(context, isFromSplash, true);
    }

    public void initSdkDefault(Context context) {
        initSdk(context, false);
    }

    public void doInit(Context context, boolean isFromSplash, boolean isInit) {
        // Relies on the application field, so attach must have run; the context argument is not
        // read here.
        Context appContext = application.getApplicationContext();

        PrefsUtil.beforeSdkInit(appContext);

        // Records the start time before config and Umeng init run.
        HTMonitor.sdkInitTime = System.currentTimeMillis();
        if (isInit) {
            AdConfig.initConfig(appContext, isFromSplash);
        }

        // Uses the channel that attach loaded through AdConfig.initChannel, after attach called
        // UMConfigure.preInit.
        UMConfigure.init(appContext, AdConfig.umengAppKey, AdConfig.channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        PrefsUtil.afterSdkInit(appContext);
    }

    public void onStart(Activity activity) {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        // Skipped entirely when the feature switch is off, so no timer or music starts then.
        HTMonitor.start();
        // Each call while enabled replaces the timer with a new one.
        cancelTimer();
        startTimer();

        MusicManager.getInstance().start(activity);
    }

    public void onActivityCreated(Activity activity) {
        // Each listener forward is skipped when attach was given a null listener.
        if (null != listener) {
            listener.onActivityCreate(activity);
        }
    }

    public void onPause(Activity activity) {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
        if (cpAd != null) {
            cpAd.pause();
        }
        if (flowAd != null) {
            flowAd.pause();
        }
        if (backupFlowAd != null) {
            backupFlowAd.pause();
        }
        MusicManager.getInstance().pause();
    }

    public void onResume(Activity activity) {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
        if (cpAd != null) {
            cpAd.resume();
        }
        if (flowAd != null) {
            flowAd.resume();
        }
        if (backupFlowAd != null) {
            backupFlowAd.resume();
        }
        MusicManager.getInstance().resume();
    }

    public boolean isActivityAllowed(Activity activity) {
        // Accepts every activity; a subclass may override this.
        return true;
    }

    public void onActivityStarted(Activity activity) {
        if (null != listener) {
            // The started event is forwarded as onActivityResume.
            listener.onActivityResume(activity);
        }
    }

    /**
     * Must run before doInit, isAdAvailable and detach, which all rely on application. listener
     * and application are set before createLifecycleCallback and getActivityHook are called.
     */
    public void attach(final Application application, ActivityAdListener listener) {
        this.application = application;
        this.listener = listener;
        // AdConfig.mainActivity is read now, before initChannel runs below.
        this.callbackHub = new AdCallbackHub(AdConfig.mainActivity, createLifecycleCallback(), getActivityHook());

        AdConfig.initChannel(application.getApplicationContext());
        // The hub receives lifecycle events for every activity from here on; detach unregisters
        // this same instance.
        application.registerActivityLifecycleCallbacks(this.callbackHub);

        AdTracker.getInstance().init(application);
        initialized = AppUtil.isInitialized(application);

        // Umeng preInit happens here, and the full UMConfigure.init later in doInit.
        UMConfigure.preInit(application.getApplicationContext(), AdConfig.umengAppKey, AdConfig.channel);
    }

    public void detach() {
        // Only unregisters the hub; timer and ad slots are left as they are, so destroy handles
        // those.
        application.unregisterActivityLifecycleCallbacks(this.callbackHub);
    }
}
