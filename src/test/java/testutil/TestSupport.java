package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ht.adsdk.HTTestActivity;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.HTMonitor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import ad.config.AdRequestManager;
import ad.display.RewardVideoAd;
import app.ads.callback.AdStatusCallback;
import game.ads.control.AdController;
import stubserver.StubServer;

/**
 * Test helpers: the stand-in server with fresh data, the game's screen started as the app starts
 * it, the main looper, and waiting for work on other threads.
 */
public class TestSupport {

    public static final AdStatusCallback IGNORED_STATUS = new AdStatusCallback() {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdRender() {
        }
    };

    public static StubServer server() {
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the game's main activity after the SDK's init and the server's remote config, which
     * ends the review, with the ad timer stopped so tests drive its ticks. It returns once the start's reward video preload has asked
     * for its ad, which arrives when the main looper runs.
     */
    public static HTTestActivity startGame() {
        server();
        HTMonitor.showingAdCount.set(0);
        HTMonitor.lastAdTrigger = 0;
        AdController controller = AdController.getInstance();
        controller.adTypes.clear();
        controller.adTypeIndex = 0;
        controller.firstRequest = true;
        controller.currentAdType = null;
        controller.failureCount = 0;
        controller.initialized = false;
        AdRequestManager.getInstance().setLoaded(false);
        controller.initSdk(RuntimeEnvironment.getApplication(), false);
        AtomicBoolean fetched = new AtomicBoolean();
        AdConfig.updateRemoteConfig(RuntimeEnvironment.getApplication(), () -> fetched.set(true), true);
        await(fetched::get);
        HTTestActivity activity = Robolectric.buildActivity(HTTestActivity.class).setup().get();
        controller.cancelTimer();
        awaitRewardPreload();
        return activity;
    }

    /**
     * Waits, without running the main looper, for the main activity start's reward video preload
     * to ask for its ad.
     */
    public static void awaitRewardPreload() {
        long end = System.currentTimeMillis() + 10000;
        while (((RewardVideoAd) AdController.getInstance().nativeAd).rewardAd == null && System.currentTimeMillis() < end) {
            Thread.onSpinWait();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits up to ten seconds for the condition, running the main looper and its clock meanwhile.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idleFor(20);
        }
    }

    /**
     * The view under root that shows the given word, or null.
     */
    public static View find(View root, String word) {
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether the activity's window shows the given word.
     */
    public static boolean shown(Activity activity, String word) {
        View view = find(activity.getWindow().getDecorView(), word);
        return view != null && view.isShown();
    }
}
