/*
 * Singleton that ties the game's ad units to the activity lifecycle, a periodic timer and numbered
 * scene triggers. onStart builds every ad controller and its listener, so the trigger, timer and
 * failure paths rely on it having run. isAdTypeEnabled stores the trigger number in the shared
 * HTMonitor.lastAdTrigger and then shows or loads ads for it. The close listeners and onStarted
 * later read that number and post a follow-up ad DELAY_MILLIS later on the main thread.
 * onTimerTick drives banner rotation through adTypes, adTypeIndex and firstRequest, and also timed
 * ad loads. Nearly every path first checks AdConfig.isReviewing() and, when it is true, skips or
 * replaces the normal ad flow.
 */
package game.ads.control;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ht.adsdk.AbstractSplashActivity;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdConfigModel;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.ya.Ads;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.games.Games;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import counter.AdCounter;

import ad.core.AdCallbackHub;
import ad.core.AdManager;

import app.ads.model.AdType.AdFormatKind;
import app.ads.model.AppConfig;

import app.ad.api.AdHost;

import app.ad.listener.InterstitialAdListener;
import app.ad.listener.NativeAdListener;
import app.ad.listener.RewardVideoListener;

import ad.display.AdDispatcher;
import ad.display.AdStatusHandler;
import ad.display.BannerAdController;
import ad.display.BannerAd;
import ad.display.InterstitialAdController;
import ad.display.NativeAdController;
import ad.display.NativeBannerAdController;
import ad.display.PrivacyPopup;
import ad.display.RewardVideoAd;

import app.ads.util.AdLog;
import app.ads.util.FeatureSwitch;

import app.ads.stats.MessageDispatcher;

import dialog.DialogHelper;
import dialog.DialogCallback;

import app.ads.callback.AdStatusCallback;

import app.ads.tracking.AdTracker;

public class AdController extends AdManager implements AdHost {

  /**
   * Created eagerly when the class loads; init hands this same instance to Ads.init.
   */
  public static final AdController INSTANCE = new AdController();
  /**
   * Delay before every chained follow-up ad posted to the main looper, and before the after-reward
   * message 27.
   */
  public static final long DELAY_MILLIS = 800L;
  /**
   * Banner kind currently on screen, set only from the onAdRender callbacks; null until the first
   * banner renders.
   */
  public AdController.AdType currentAdType;
  /**
   * Position in adTypes used by the banner rotation. It stays below adTypes.size() because only
   * showNextBanner moves it, with a bounds check, and the list only grows.
   */
  public int adTypeIndex = 0;
  /**
   * Filled by each onAdLoaded callback with no duplicate check, so a kind that loads often appears
   * several times and gets more turns in the rotation.
   */
  public List<AdController.AdType> adTypes = new ArrayList<>();
  /**
   * When true, the next getRefreshIntervalMillis call returns 1 ms, so the following timer tick
   * refreshes the banner at once; set again whenever a banner closes.
   */
  public boolean firstRequest = true;
  /**
   * HTMonitor.tickCount value at the last banner refresh, not a time in milliseconds.
   */
  public int lastBannerRefresh = 0;
  /**
   * Counts ad load failures of every kind; onAdFailed resets it on the third.
   */
  public int failureCount = 0;
  /**
   * Checked in onStart to decide whether the HMS games floating window is shown.
   */
  public static boolean buoyEnabled = false;

  public static AdController getInstance() {
    return INSTANCE;
  }

  @Override
  public void init(Application app) {
    super.init(app);
    // Runs before Ads.init because WebView.setDataDirectorySuffix only takes effect if it is
    // called before any WebView is created in the process.
    this.setWebRtcSuffix();
    Ads.init(getInstance(), MessageDispatcher.getInstance());
    HuaweiMobileServicesUtil.setApplication(app);
  }

  @Override
  public void destroy(Activity destroyedActivity) {
    super.destroy(destroyedActivity);
  }

  @Override
  public void onStart(Activity activity) {
    super.onStart(activity);
    // Every activity start builds new controllers and replaces the old ones. The rewarded video is
    // stored in nativeAd, and the other fields below are likewise filled by kind, so go by the
    // constructor and not by the field name.
    this.nativeAd = new RewardVideoAd(activity, AdConfig.config.getRewardUnitId(), new RewardVideoListener() {
      @Override
      public void onRewardVideoLoadFail() {
        super.onRewardVideoLoadFail();
        if (!AdConfig.isReviewing()) {
          AdController.this.onAdFailed(AdFailure.RewardFailed);
        }
      }

      @Override
      public void onRewardedAdClosed() {
        super.onRewardedAdClosed();
        if (AdConfig.isReviewing()) {
          return;
        }
        // Follow-ups run only when no ad is being shown, so a chained ad never stacks on top of
        // one that is visible. The lastAdTrigger left by isAdTypeEnabled picks which follow-up
        // runs.
        if (HTMonitor.showingAdCount.get() <= 0) {
          if (HTMonitor.lastAdTrigger == 9) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.feedAd.showAd(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 14) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.cpAd.dismiss(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 15) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.splashAd.showAd(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 18) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.rollRandomAd(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 17) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.rollRandomAdOnce(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 23) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.rollRandomAd(), DELAY_MILLIS);
          } else if ((AdConfig.config.getSceneConfig() == null || AdController.this.nativeAd.isLoaded())
              && AdConfig.config.getAfterRewardAdType().intValue() != 0) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("adType", AdConfig.config.getAfterRewardAdType());
            message.setData(bundle);
            message.what = 27;
            MessageDispatcher.getInstance().sendMessage(message, DELAY_MILLIS);
          }
        }
      }
    });
    this.splashAd = new InterstitialAdController(AdFormatKind.FULL_VIDEO, activity,
        AdConfig.config.getInterFullUnitId(), new InterstitialAdListener() {
      @Override
      public void onInterstitialFullClosed() {
        super.onInterstitialFullClosed();
        if (AdConfig.isReviewing()) {
          return;
        }
        // Same gating as the rewarded-close handler, but with its own mapping from trigger to
        // follow-up. Triggers not listed here chain nothing.
        if (HTMonitor.showingAdCount.get() <= 0) {
          if (HTMonitor.lastAdTrigger == 2) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.feedAd.showAd(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 13) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.cpAd.dismiss(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 16) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.nativeAd.setAutoPlay(false), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 18 || HTMonitor.lastAdTrigger == 24
              || HTMonitor.lastAdTrigger == 25) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.rollRandomAd(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 20) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.feedAd.showAd(), DELAY_MILLIS);
          }
        }
      }

      @Override
      public void onLoadError() {
        if (!AdConfig.isReviewing()) {
          AdController.this.onAdFailed(AdFailure.FullVideoFailed);
        }
      }
    });
    this.feedAd = new InterstitialAdController(AdFormatKind.INSERT, activity,
        AdConfig.config.getInsertUnitId(), new InterstitialAdListener() {
      @Override
      public void onInterstitialFullClosed() {
        super.onInterstitialFullClosed();
        if (AdConfig.isReviewing()) {
          return;
        }
        if (HTMonitor.showingAdCount.get() <= 0) {
          // Triggers 19 and 20 both dismiss cpAd. Triggers 26 and 27 roll through
          // rollRandomNativeAd, which clears lastAdTrigger.
          if (HTMonitor.lastAdTrigger == 19) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.cpAd.dismiss(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 20) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.cpAd.dismiss(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 17) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.rollRandomAdOnce(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 26 || HTMonitor.lastAdTrigger == 27) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdController.this.rollRandomNativeAd(), DELAY_MILLIS);
          }
        }
      }

      @Override
      public void onLoadError() {
        if (!AdConfig.isReviewing()) {
          AdController.this.onAdFailed(AdFailure.InterstitialFailed);
        }
      }
    });
    this.cpAd = new NativeAdController(activity, AdConfig.config.getFeedUnitId(), new NativeAdListener() {
      @Override
      public void onNativeAdShow() {
        super.onNativeAdShow();
      }

      @Override
      public void onNativeAdClose() {
        super.onNativeAdClose();
        // Only trigger 22 with a positive auto-close time schedules message 39. The seconds are
        // converted to milliseconds and truncated, so 2.5 becomes 2500 ms.
        if (HTMonitor.lastAdTrigger == 22 && AdConfig.config.getFeedAutoCloseSecond() != null
            && AdConfig.config.getFeedAutoCloseSecond() > 0.0) {
          MessageDispatcher.getInstance()
              .sendEmptyMessage(39, (long) (AdConfig.config.getFeedAutoCloseSecond() * 1000.0));
        }
      }
    });
    this.flowAd = new NativeBannerAdController(activity, AdConfig.config.getNativeBannerUnitId(),
        new AdStatusCallback() {
      @Override
      public void onAdShow() {
        AdCounter.showCount++;
      }

      @Override
      public void onAdLoaded() {
        // Each successful load appends this kind to the rotation list used by showNextBanner and
        // getRefreshIntervalMillis.
        AdController.this.adTypes.add(AdType.NativeBanner1);
      }

      @Override
      public void onAdClose() {
        AdController.this.firstRequest = true;
      }

      @Override
      public void onAdRender() {
        // Rendering one banner kind closes the other one first, so at most one of the two banner
        // kinds stays on screen.
        if (AdController.this.currentAdType != AdType.NativeBanner1) {
          AdController.this.closeCurrentAd();
          AdController.this.currentAdType = AdType.NativeBanner1;
        }
      }
    });
    this.rewardAd = new BannerAd(activity, new AdStatusCallback() {
      @Override
      public void onAdShow() {
        AdCounter.showCount++;
      }

      @Override
      public void onAdLoaded() {
        AdController.this.adTypes.add(AdType.Banner);
      }

      @Override
      public void onAdClose() {
        AdController.this.firstRequest = true;
      }

      @Override
      public void onAdRender() {
        if (AdController.this.currentAdType != AdType.Banner) {
          AdController.this.closeCurrentAd();
          AdController.this.currentAdType = AdType.Banner;
        }
      }
    });
    this.bannerAd = new BannerAdController(activity, AdConfig.config.getBanner2UnitId());
    this.openAd = new PrivacyPopup(activity);
    this.musicAd = new AdDispatcher();
    this.fullScreenAd = new AdStatusHandler();
    // The status handler has to be registered with the tracker to receive tracking events; because
    // onStart runs again, a new handler is registered on each start.
    AdTracker.getInstance().register(this.fullScreenAd);
    if (buoyEnabled) {
      Games.getBuoyClient(activity).showFloatWindow();
    }
    if (FeatureSwitch.isEnabled()) {
      // Read on the calling thread before the worker starts, so the worker sees the initialized
      // state as it was at this call even if it changes later.
      boolean firstLaunch = !this.initialized;
      new Thread(() -> this.preloadOnStart(firstLaunch)).start();
    }
  }

  /**
   * The argument is not read; the result is true exactly when AdConfig.isReviewing() is false.
   */
  public boolean canShowAd(Integer interstitialType) {
    boolean canShow = false;
    if (!AdConfig.isReviewing()) {
      canShow = true;
    }
    return canShow;
  }

  @Override
  public void onTimerTick() {
    if (!HTMonitor.isRunning()) {
      return;
    }
    // Each tick counts as five seconds towards the banner refresh interval.
    if ((++HTMonitor.tickCount - this.lastBannerRefresh) * 5000L >= this.getRefreshIntervalMillis()) {
      AdLog.i("MsgConst.MSG_REFRESH_BANNER");
      this.lastBannerRefresh = HTMonitor.tickCount;
      // Message 6 is the banner refresh request logged above; it is sent even when reviewing,
      // because the reviewing check comes after it.
      MessageDispatcher.getInstance().sendEmptyMessage(6, 0L);
    }
    if (AdConfig.isReviewing()) {
      return;
    }
    if (HTMonitor.showingAdCount.get() > 0) {
      return;
    }
    // A scene config entry keyed "0" takes priority over the timed reward flow.
    if (AdConfig.config.getSceneConfig() != null && AdConfig.config.getSceneConfig().has("0")) {
      Ads.triggerScene("0");
    } else if (HTMonitor.isRewardTimingEnabled()) {
      ++HTMonitor.rewardTickCount;
      AdLog.d(AdManager.TAG, "getRewardTimingInsert:" + AdConfig.config.getRewardTimingInsert());
      if (AdConfig.config.getRewardTimingInsert() > 0) {
        // With a rewardTimingInsert of 3, ticks 3, 6, 9… load the reward-timing ad type and every
        // other tick loads the plain timing type. A value of 0 or less always loads the timing
        // type.
        if (HTMonitor.rewardTickCount > 0
            && HTMonitor.rewardTickCount % AdConfig.config.getRewardTimingInsert() == 0) {
          this.musicAd.loadAd(AdConfig.config.getRewardTimingInsertAdType());
        } else {
          this.musicAd.loadAd(AdConfig.config.getTimingAdType());
        }
      } else {
        this.musicAd.loadAd(AdConfig.config.getTimingAdType());
      }
    }
  }

  /**
   * Returns the banner refresh interval in milliseconds for the kind at adTypeIndex. Reviewing
   * always uses the banner seconds, and with an empty list the default is 30 s.
   */
  public final int getRefreshIntervalMillis() {
    // The first request refreshes right away.
    if (this.firstRequest) {
      this.firstRequest = false;
      return 1;
    } else {
      int interval = 30;
      if (AdConfig.isReviewing()) {
        interval = AdConfig.config.getBannerRefreshSecond();
      } else if (this.adTypes.size() > 0) {
        switch (this.adTypes.get(this.adTypeIndex)) {
          case Banner:
            interval = AdConfig.config.getBannerRefreshSecond();
            break;
          case NativeBanner1:
            interval = AdConfig.config.getNativeBannerRefreshSecond();
        }
      }

      // A configured 0 would make every tick refresh, so it falls back to 30 s (30000 ms).
      if (interval == 0) {
        interval = 30;
      }

      return interval * 1000;
    }
  }

  /**
   * Hides whichever banner kind currentAdType names; it does nothing while that is still null.
   */
  public void closeCurrentAd() {
    if (this.currentAdType != null) {
      switch (this.currentAdType) {
        case Banner:
          this.rewardAd.hide();
          break;
        case NativeBanner1:
          ((NativeBannerAdController) this.flowAd).close();
      }

    }
  }

  /**
   * On API 28 and later, each process gets a WebView data directory named after it. Android
   * rejects a WebView data directory shared by several processes.
   */
  public final void setWebRtcSuffix() {
    if (Build.VERSION.SDK_INT >= 28) {
      WebView.setDataDirectorySuffix(Application.getProcessName());
    }

  }

  @Override
  public boolean isActivityAllowed(final Activity activity) {
    // Outside reviewing, a native ad may be dismissed before the exit dialog appears.
    if (!AdConfig.isReviewing()) {
      this.rollRandomNativeAd();
    }
    // The Chinese strings ask the player to confirm leaving the game. Confirm kills the process at
    // once, and cancel does nothing.
    DialogHelper.showConfirm(activity, "温馨提示", "您确认要退出游戏吗？", "取消", "确定", new DialogCallback() {
      @Override
      public void onConfirm() {
        android.os.Process.killProcess(android.os.Process.myPid());
      }

      @Override
      public void onCancel() {
      }
    });
    // Returns true right away, since the dialog answers later through the callback.
    return true;
  }

  /**
   * Advances the banner rotation round-robin and loads that kind. With three entries, the index
   * moves 0→1→2→0. When reviewing, the rotation is bypassed and only the plain banner loads.
   */
  public void showNextBanner() {
    if (AdCounter.isBannerAllowed()) {
      if (AdConfig.isReviewing()) {
        AdLog.d(AdManager.TAG, "showBannerTask");
        this.rewardAd.load();
      } else {
        // An empty list means no banner has loaded yet, so there is nothing to rotate.
        if (this.adTypes.size() == 0) {
          return;
        }

        if (this.adTypeIndex + 1 >= this.adTypes.size()) {
          this.adTypeIndex = 0;
        } else {
          ++this.adTypeIndex;
        }

        switch (this.adTypes.get(this.adTypeIndex)) {
          case Banner:
            this.rewardAd.load();
            break;
          case NativeBanner1:
            this.flowAd.refreshAd();
        }

      }
    }
  }

  @Override
  public AdCallbackHub.ActivityHook getActivityHook() {
    return activity -> {
      ensureAdCompatible(activity);
    };
  }

  @Override
  public AdCallbackHub.LifecycleCallback createLifecycleCallback() {
    // Forwards lifecycle events to this controller. Each onStart rebuilds the ad controllers, and
    // onStarted also runs the follow-ups that wait for the activity to come back.
    return new AdCallbackHub.LifecycleCallback() {
      @Override
      public void onStart(Activity activity) {
        AdController.this.onStart(activity);
      }

      @Override
      public void onDestroy(Activity activity) {
        AdController.this.destroy(activity);
      }

      @Override
      public void onStarted(final Activity activity) {
        AdController.this.onActivityStarted(activity);
        if (AdConfig.isReviewing()) {
          return;
        }
        if (HTMonitor.showingAdCount.get() <= 0) {
          // Each handled trigger is set back to 0 before the post, so a later activity start does
          // not fire it a second time.
          if (HTMonitor.lastAdTrigger == 21) {
            HTMonitor.lastAdTrigger = 0;
            new Handler(Looper.getMainLooper()).postDelayed(() -> feedAd.showAd(), DELAY_MILLIS);
          } else if (HTMonitor.lastAdTrigger == 23
              || HTMonitor.lastAdTrigger == 25
              || HTMonitor.lastAdTrigger == 27
              || HTMonitor.lastAdTrigger == 24) {
            HTMonitor.lastAdTrigger = 0;
            new Handler(Looper.getMainLooper()).postDelayed(() -> rollRandomInterstitial(), DELAY_MILLIS);
          }
        }
      }

      @Override
      public void onPause(Activity activity) {
        AdController.this.onPause(activity);
      }

      @Override
      public void onResume(Activity activity) {
        AdController.this.onResume(activity);
      }

      @Override
      public void onCreated(Activity activity) {
        AdController.this.onActivityCreated(activity);
      }
    };
  }

  public static void ensureAdCompatible(Activity activity) {
    if (!(activity instanceof AbstractSplashActivity) && !AdConfig.isReviewing()) {
      AdConfigModel config = AdConfig.config;
    }
  }

  @Override
  public boolean isAdTypeEnabled(Integer e) {
    if (AdConfig.isReviewing()) {
      this.showReviewingRandomAd();
      return false;
    } else {
      // Recorded before the dispatch so the close listeners and onStarted can chain follow-ups
      // from it. Cases 8, 10, 11 and 12 set it back to 0 so they chain nothing and rely on
      // messages 30 or 31 instead.
      HTMonitor.lastAdTrigger = e;
      switch (e) {
        case 1:
          this.splashAd.showAd();
          break;
        case 2:
          this.splashAd.showAd();
          this.feedAd.loadAd(false);
          break;
        case 4:
          this.feedAd.showAd();
          break;
        case 7:
          this.nativeAd.setAutoPlay(false);
          break;
        case 9:
          this.nativeAd.setAutoPlay(false);
          this.feedAd.loadAd(false);
          break;
        case 11:
          this.feedAd.showAd();
          HTMonitor.lastAdTrigger = 0;
          MessageDispatcher.getInstance().sendEmptyMessage(30, 700L);
          break;
        case 12:
          this.feedAd.showAd();
          HTMonitor.lastAdTrigger = 0;
          MessageDispatcher.getInstance().sendEmptyMessage(31, 700L);
          break;
        case 13:
          this.splashAd.showAd();
          this.cpAd.setMuted(false);
          break;
        case 14:
          this.nativeAd.setAutoPlay(false);
          this.cpAd.setMuted(false);
          break;
        case 15:
          this.nativeAd.setAutoPlay(false);
          this.splashAd.loadAd(false);
          break;
        case 16:
          this.splashAd.showAd();
          this.nativeAd.setMuted(false);
          break;
        case 19:
          this.feedAd.showAd();
          this.cpAd.setMuted(false);
          break;
        case 21:
          this.cpAd.dismiss();
          this.feedAd.loadAd(false);
          break;
        case 6:
        case 22:
          this.cpAd.dismiss();
          break;
        case 8:
          this.cpAd.dismiss();
          HTMonitor.lastAdTrigger = 0;
          MessageDispatcher.getInstance().sendEmptyMessage(30, 700L);
          break;
        case 10:
          this.cpAd.dismiss();
          HTMonitor.lastAdTrigger = 0;
          MessageDispatcher.getInstance().sendEmptyMessage(31, 700L);
          break;
        case 20:
          this.splashAd.showAd();
          this.feedAd.loadAd(false);
          this.cpAd.setMuted(false);
          break;
        case 17:
          // The random cases share one rule: a draw from 0 to MAX_PERCENT−1 below the scene ratio
          // picks the first branch. With a ratio of 30, draws 0 to 29 take it.
          if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getSceneRandomRatio()) {
            this.nativeAd.setAutoPlay(false);
            this.feedAd.loadAd(false);
          } else {
            this.feedAd.showAd();
          }

          this.cpAd.setMuted(false);
          break;
        case 18:
          if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getSceneRandomRatio()) {
            this.nativeAd.setAutoPlay(false);
          } else {
            this.splashAd.showAd();
          }

          this.feedAd.loadAd(false);
          this.cpAd.setMuted(false);
          break;
        case 23:
          if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getSceneRandomRatio()) {
            this.nativeAd.setAutoPlay(false);
            this.cpAd.setMuted(false);
          } else {
            this.cpAd.dismiss();
          }

          this.feedAd.loadAd(false);
          break;
        case 24:
          if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getSceneRandomRatio()) {
            this.cpAd.dismiss();
            this.splashAd.loadAd(false);
          } else {
            this.splashAd.showAd();
            this.cpAd.setMuted(false);
          }

          this.feedAd.loadAd(false);
          break;
        case 25:
          if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getSceneRandomRatio()) {
            this.splashAd.showAd();
            this.cpAd.setMuted(false);
          } else {
            this.cpAd.dismiss();
          }

          this.feedAd.loadAd(false);
          break;
        case 26:
          if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getSceneRandomRatio()) {
            this.cpAd.dismiss();
            this.feedAd.loadAd(false);
          } else {
            this.feedAd.showAd();
            this.cpAd.setMuted(false);
          }
          break;
        case 27:
          if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getSceneRandomRatio()) {
            this.feedAd.showAd();
            this.cpAd.setMuted(false);
          } else {
            this.cpAd.dismiss();
            this.feedAd.loadAd(false);
          }
      }

      return true;
    }
  }

  /**
   * Every third failure of any kind resets the counter and dismisses cpAd. The first two follow
   * the per-kind switch, so failures 1, 2 and 3 give switch, switch, dismiss.
   */
  public final void onAdFailed(AdController.AdFailure adFailure) {
    ++this.failureCount;
    if (this.failureCount == 3) {
      this.failureCount = 0;
      this.cpAd.dismiss();
    } else {
      switch (adFailure) {
        case FullVideoFailed:
          this.feedAd.showAd();
          break;
        case RewardFailed:
        case InterstitialFailed:
          this.cpAd.dismiss();
      }

    }
  }

  /**
   * Makes two independent draws. With a MAX_PERCENT of 100 and ratios of 50 and 40, feedAd shows
   * 20% of the time, cpAd is dismissed 30% of the time, and nothing happens 50% of the time. The
   * trigger is cleared in every case.
   */
  public final void rollRandomAdOnce() {
    if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getFullVideoCloseAdRatio()) {
      if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getFullVideoCloseInsertRatio()) {
        this.feedAd.showAd();
      } else {
        this.cpAd.dismiss();
      }
    }

    HTMonitor.lastAdTrigger = 0;
  }

  /**
   * Runs only while no ad is showing and the current scene is "4", "6" or "9". It then picks one
   * of three actions with equal chance and clears the trigger; an empty scene does nothing.
   */
  public void showReviewingRandomAd() {
    AdLog.d(AdManager.TAG, "showReviewingRandomAd");
    if (HTMonitor.showingAdCount.get() <= 0) {
      String scene = Ads.getCurrScene();
      if (!TextUtils.isEmpty(scene)) {
        switch (scene) {
          default:
            break;
          case "4":
          case "6":
          case "9":
            switch ((new Random()).nextInt(3)) {
              case 0:
                this.cpAd.dismiss();
                break;
              case 1:
                this.feedAd.showAd();
                break;
              case 2:
                this.splashAd.showAd();
            }

            HTMonitor.lastAdTrigger = 0;
        }
      }
    }

  }

  /**
   * A single draw against the close-ad ratio decides whether feedAd shows; the trigger is cleared
   * either way.
   */
  public final void rollRandomInterstitial() {
    if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getFullVideoCloseAdRatio()) {
      this.feedAd.showAd();
    }

    HTMonitor.lastAdTrigger = 0;
  }

  /**
   * Same two-draw rule and trigger reset as rollRandomAdOnce.
   */
  public final void rollRandomAd() {
    if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getFullVideoCloseAdRatio()) {
      if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getFullVideoCloseInsertRatio()) {
        this.feedAd.showAd();
      } else {
        this.cpAd.dismiss();
      }
    }

    HTMonitor.lastAdTrigger = 0;
  }

  /**
   * A single draw against the close-ad ratio decides whether cpAd is dismissed, then the trigger
   * is cleared.
   */
  public final void rollRandomNativeAd() {
    if (new Random().nextInt(AppConfig.MAX_PERCENT) < AdConfig.config.getFullVideoCloseAdRatio()) {
      this.cpAd.dismiss();
    }

    HTMonitor.lastAdTrigger = 0;
  }

  /**
   * Runs on a background thread and only on the first launch. A non-zero enter type schedules
   * message 19 after the insert cool-down, so a 5 s cool-down gives 5000 ms.
   */
  private void preloadOnStart(boolean firstLaunch) {
    if (firstLaunch) {
      this.nativeAd.setMuted(false);
      if (AdConfig.config.getEnterAdType().intValue() != 0) {
        MessageDispatcher.getInstance().sendEmptyMessage(19, AdConfig.config.getInsertCoolDownSecond().intValue() * 1000);
      }
    }
  }

  @Override
  public void setLogEnabled(boolean state) {
    // The flag is global: it applies to the AdConfig logging of every instance.
    AdConfig.debug = state;
  }

  /**
   * Banner kinds that take part in rotation; the order is irrelevant, since entries are added as
   * loads succeed.
   */
  public static enum AdType {
    Banner,
    NativeBanner1
  }

  /**
   * Load-failure kinds passed to onAdFailed by the ad listeners.
   */
  public static enum AdFailure {
    InterstitialFailed,
    FullVideoFailed,
    RewardFailed
  }
}
