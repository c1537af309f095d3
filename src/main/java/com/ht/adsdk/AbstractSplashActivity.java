/*
 * Runs a splash screen that loads a splash ad into a SplashView and then hands control to the
 * subclass's next screen. That happens when the ad is dismissed, fails to load, or has not loaded
 * within SPLASH_DELAY_MS. A subclass calls initViews once its layout is set, then startSplash.
 * initViews builds the listeners and finds the views that loadSplashAd needs. finishSplash,
 * onPause and onResume share the resumed and paused flags, so the jump to jumpToMain happens only
 * while the activity is in the foreground.
 */
package com.ht.adsdk;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import com.ht.adsdk.core.config.AdConfig;

import app.ads.model.AdType;
import app.ads.model.AppConfig;

import app.ads.util.AdLog;

import base.BaseActivity;

import app.ads.tracking.AdTracker;

public abstract class AbstractSplashActivity  extends BaseActivity {
    /**
     * Read only by startSplash, which schedules onLoadTimeout this many milliseconds after the
     * load request.
     */
    public static final int SPLASH_DELAY_MS = 5000;  //开屏广告加载超时（毫秒）
    public static final String TAG = "HT_AD_" + HTMainActivity.class.getSimpleName();
    public SplashView splashView;
    public SplashAdDisplayListener displayListener;
    public SplashView.SplashAdLoadListener loadListener;
    /**
     * Set only by onAdLoaded and never reset; onLoadTimeout reads it to decide whether to leave
     * the splash.
     */
    public boolean adLoaded = false;
    /**
     * Captured in initViews before loading; it picks the portrait or landscape slogan and is
     * passed to SplashView.load.
     */
    public int orientation;
    public RelativeLayout splashAdArea;
    /**
     * Used here only as the view whose queue runs the delayed jump in finishSplash(true).
     */
    public LinearLayout oppoSplashLayout;
    /**
     * Doubles as a pending-jump marker: finishSplash sets it while the activity is not in the
     * foreground, and onResume acts on it.
     */
    public boolean resumed;
    public boolean paused;


    /**
     * Needs initViews to have run first, because it dereferences splashView and splashAdArea and
     * passes both listeners.
     */
    private void loadSplashAd() {
        AdLog.log(TAG,"loadSplashAd");
        AdParam adParam = new AdParam.Builder().build();
        // Keeps the screen in its current orientation, so it stays the one passed to load below.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        splashView.setAudioFocusType(1);
        splashAdArea.setVisibility(View.VISIBLE);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            splashView.setSloganResId(AdResources.Drawables.default_slogan);
        } else {
            splashView.setSloganResId(AdResources.Drawables.default_slogan_landscape);
        }
        splashView.setLogo(findViewById(AdResources.Ids.logo_area));
        try {
            // Looks up this app's own package to use its icon and label resources as the splash
            // logo and media name.
            ApplicationInfo applicationInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), 0);
            splashView.setLogoResId(applicationInfo.icon);
            splashView.setMediaNameResId(applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
        }
        splashView.setAdDisplayListener(displayListener);

        // Results come back asynchronously through loadListener; display and click events go to
        // displayListener, which was attached above.
        splashView.load(AdConfig.config.getSplashUnitId(), orientation, adParam, loadListener);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Must run after the content view is set, since every findViewById here targets that layout,
     * and before startSplash.
     */
    public void initViews(){
        loadListener = new SplashView.SplashAdLoadListener() {
            // Only records success and does not navigate; the splash then waits for onAdDismissed.
            @Override
            public void onAdLoaded() {
                // The callback method is triggered when an ad is successfully loaded.
                adLoaded = true;
                AdLog.log(getTag(),"splash onAdLoaded");
            }

            // Leaves the splash at once, without waiting for the load timeout.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The callback method is triggered when an ad fails to be loaded.
                finishSplash(false);
                AdLog.log(getTag(),"splash onAdFailedToLoad");


            }

            @Override
            public void onAdDismissed() {
                // The callback method is triggered when an ad is dismissed.
                finishSplash(false);

                AdLog.log(getTag(),"splash onAdDismissed");
            }
        };
        // Reports each display and click to AdTracker under the SPLASH format with the same unit
        // id passed to load.
        displayListener = new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                // The callback method is triggered when an ad is displayed.
                super.onAdShowed();
                AdLog.log(getTag(),"splash show");
                AdTracker.getInstance().trackShow(AbstractSplashActivity.this,
                        AdType.AdFormatKind.SPLASH,
                        AdConfig.config.getSplashUnitId(), null, null);
            }

            @Override
            public void onAdClick() {
                // The callback method is triggered when an ad is clicked.
                super.onAdClick();
                AdLog.log(getTag(),"splash click");
                AdTracker.getInstance().trackClick(AbstractSplashActivity.this,
                        AdType.AdFormatKind.SPLASH,
                        AdConfig.config.getSplashUnitId(), null);
            }
        };

        orientation = getResources().getConfiguration().orientation;
        oppoSplashLayout = findViewById(AdResources.Ids.oppo_splash_LinearLayout);
        splashView = findViewById(AdResources.Ids.splash_ad_view);
        splashAdArea = findViewById(AdResources.Ids.splash_ad_area);
        showAppInfo(
                (ImageView) findViewById(AdResources.Ids.game_logo),
                (TextView) findViewById(AdResources.Ids.game_name));
    }
    /**
     * Opens the game once the splash is over; the splash then finishes.
     */
    public abstract void onSplashFinished();

    /**
     * Runs the subclass hook before finishing, so the next screen is started while this activity
     * still exists.
     */
    public void jumpToMain(){
        AdLog.log(TAG,"jump");
        onSplashFinished();
        this.finish();
    }

    /**
     * Two-step handshake with onResume. While the activity is paused, every request only marks
     * resumed true and the jump happens at the next onResume. In the foreground the jump happens at
     * once. delay adds one second before jumping.
     */
    public void finishSplash(boolean delay){
        // Covers both the case before the first onResume and the background case. For example, a
        // dismissal while paused only sets resumed to true; the next onResume then calls
        // finishSplash(false) with paused cleared, and the jump happens there.
        if(!resumed || paused){
            resumed = true;
        }else{
            if (delay) {
                // Every call in this class passes false, so this branch runs only for subclass
                // callers.
                oppoSplashLayout.postDelayed(this::jumpToMain, AppConfig.ONE_SECOND_MS);
            } else {
                jumpToMain();
            }
        }
    }

    /**
     * runOnUiThread runs loadSplashAd immediately when already on the main thread; the timeout
     * clock starts either way.
     */
    public void startSplash(){
        Handler thread = null;
        runOnUiThread(this::loadSplashAd);
        thread = new Handler(Looper.getMainLooper());
        thread.postDelayed(this::onLoadTimeout, SPLASH_DELAY_MS);
    }

    /**
     * A loaded ad disables this path, leaving dismissal or failure as the only exit.
     */
    private void onLoadTimeout() {
        if(!adLoaded) {
            finishSplash(false);
        }
    }

    public final void showAppInfo(ImageView appIconView, TextView appNameView) {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            appIconView.setImageDrawable(appInfo.loadIcon(packageManager));
            appNameView.setText(appInfo.loadLabel(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The icon view keeps whatever image it already had; only the name gets a fixed
            // placeholder.
            appNameView.setText("未知游戏");
        }
    }

    @Override
    public void onDestroy() {
        if(splashView != null) {
            splashView.destroyView();
        }
        super.onDestroy();
    }

    // Called when the current activity enters the background.
    @Override
    public void onPause() {
        // Clearing resumed here means a later finishSplash only marks the jump as pending instead
        // of performing it.
        super.onPause();
        if(splashView != null) {
            splashView.pauseView();
        }
        resumed = false;
        paused = true;
    }

    // Called when the current activity is displayed.
    @Override
    public void onResume() {
        super.onResume();
        if(splashView != null) {
            splashView.resumeView();
        }
        // paused must be cleared before the finishSplash call below; otherwise that call would
        // just set resumed again and the pending jump would be lost.
        paused = false;
        if(resumed){
            finishSplash(false);
        }
        // Set after the check, so a plain return from the background with no pending request does
        // not trigger a jump.
        resumed = true;
    }

}
