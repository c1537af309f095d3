package game.ads.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testutil.TestSupport.find;
import static testutil.TestSupport.shown;
import static testutil.TestSupport.idle;
import static testutil.TestSupport.idleFor;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;

import com.ht.adsdk.AdResources;
import com.ht.adsdk.HTTestActivity;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.HTMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ad.display.BannerAdController;
import ad.display.InterstitialAdController;
import app.ads.stats.MessageDispatcher;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    @Test
    public void mainActivityStartMakesControllersTimerAndMusicWhichFollowItsLifecycle() {
        List<MediaPlayer> players = new ArrayList<>();
        // A 60-second duration lets each created player prepare, and the create listener collects
        // the players so the test can check the first one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AdConfig.playMusic = true;
        AdController controller = AdController.getInstance();
        controller.initSdk(RuntimeEnvironment.getApplication(), false);
        // A plain Activity must leave the feed ad alone; only HTTestActivity makes new
        // controllers.
        Object before = controller.getFeedAd();
        Robolectric.buildActivity(Activity.class).setup();
        assertSame(before, controller.getFeedAd());

        ActivityController<HTTestActivity> game = Robolectric.buildActivity(HTTestActivity.class).setup();
        assertNotSame(before, controller.getFeedAd());
        assertNotNull(controller.timer);
        assertTrue(players.get(0).isPlaying());
        BannerAdController banner2 = (BannerAdController) controller.getBannerAd();
        // Pause and resume reach the banner and the music together.
        game.pause();
        assertFalse(banner2.resumed);
        assertFalse(players.get(0).isPlaying());
        game.resume();
        assertTrue(banner2.resumed);
        assertTrue(players.get(0).isPlaying());
        Timer timer = controller.timer;
        // Stopping and restarting without a destroy keeps the same banner and timer.
        game.pause().stop().start().resume();
        assertSame(banner2, controller.getBannerAd());
        assertSame(timer, controller.timer);
        // Destroy ends the timer, drops the banner's activity and releases the player, which
        // Robolectric reports as END.
        game.pause().stop().destroy();
        assertNull(controller.timer);
        assertNull(banner2.activity);
        assertEquals(ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(players.get(0)).getState());
        // The flag is static, so it is set back for later tests.
        AdConfig.playMusic = false;
    }

    @Test
    public void aSecondMainActivityCancelsTheTimerItReplaces() {
        AdController controller = AdController.getInstance();
        controller.initSdk(RuntimeEnvironment.getApplication(), false);
        Robolectric.buildActivity(HTTestActivity.class).setup();
        TimerTask first = controller.timerTask;
        Robolectric.buildActivity(HTTestActivity.class).setup();
        assertNotSame(first, controller.timerTask);
        // cancel() on a repeating task gives false once the task is already cancelled, so this
        // shows the second setup cancelled the first task.
        assertFalse(first.cancel());
        // Stops the remaining timer so it does not tick into later tests.
        controller.cancelTimer();
    }

    @Test
    public void startAfterATriggerRunsItsFollowUp() {
        // The activity is built but not set up, so onStarted is called by hand on the lifecycle
        // callback instead.
        ActivityController<HTTestActivity> game = Robolectric.buildActivity(HTTestActivity.class);
        TestSupport.startGame();
        // A trigger left pending at start runs its follow-up after DELAY_MILLIS, which sets the
        // trigger back to 0 and shows one ad.
        HTMonitor.lastAdTrigger = 21;
        AdController.getInstance().createLifecycleCallback().onStarted(game.get());
        idleFor(AdController.DELAY_MILLIS);
        assertEquals(0, HTMonitor.lastAdTrigger);
        assertEquals(1, HTMonitor.showingAdCount.get());
    }

    @Test
    public void timerTickRefreshesBannersByIntervalAndRunsTimingAds() {
        HTTestActivity game = TestSupport.startGame();
        AdController controller = AdController.getInstance();
        MessageDispatcher messages = MessageDispatcher.getInstance();
        // With no reward ticks and no last close time, the first tick is due a banner refresh
        // (message 6) and a timing interstitial, recorded as trigger 4.
        HTMonitor.rewardTickCount = 0;
        HTMonitor.lastAdCloseTime = 0;
        controller.onTimerTick();
        assertTrue(messages.handler.hasMessages(6));
        idle();
        assertTrue(shown(game, "插屏广告"));
        assertEquals(4, HTMonitor.lastAdTrigger);
        HTMonitor.showingAdCount.set(0);
        // The idle above used up the first message 6, so the next two ticks post no refresh, yet
        // they still show the reward video.
        controller.onTimerTick();
        controller.onTimerTick();
        assertFalse(messages.handler.hasMessages(6));
        idle();
        assertTrue(shown(game, "激励视频广告"));
        controller.onTimerTick();
        controller.onTimerTick();
        assertTrue(messages.handler.hasMessages(6));
    }

    @Test
    public void bannerRotationMovesToTheNextLoadedKind() {
        HTTestActivity game = TestSupport.startGame();
        AdController controller = AdController.getInstance();
        // The rotation order after start; each showNextBanner steps to the next entry and wraps
        // from the last entry back to the first.
        assertEquals(List.of(AdController.AdType.NativeBanner1, AdController.AdType.Banner), controller.adTypes);
        controller.showNextBanner();
        idle();
        assertEquals(AdController.AdType.Banner, controller.currentAdType);
        controller.showNextBanner();
        idle();
        assertEquals(AdController.AdType.NativeBanner1, controller.currentAdType);
        assertTrue(shown(game, "原生广告"));
        assertFalse(shown(game, "横幅广告"));
    }

    @Test
    public void adTypeTableAndItsFollowUpAfterAClose() {
        HTTestActivity game = TestSupport.startGame();
        AdController controller = AdController.getInstance();
        // Type 8 shows a native ad at once and leaves no trigger behind; its interstitial
        // follow-up appears after 700 ms.
        assertTrue(controller.isAdTypeEnabled(8));
        idle();
        assertTrue(shown(game, "原生广告"));
        assertEquals(0, HTMonitor.lastAdTrigger);
        idleFor(700);
        assertTrue(shown(game, "插屏广告"));
        find(game.getWindow().getDecorView(), "关闭").performClick();

        // Type 9 shows a reward video; closing it holds the interstitial back until DELAY_MILLIS
        // has passed.
        assertTrue(controller.isAdTypeEnabled(9));
        idle();
        assertTrue(shown(game, "激励视频广告"));
        find(game.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(shown(game, "插屏广告"));
        idleFor(AdController.DELAY_MILLIS);
        assertTrue(shown(game, "插屏广告"));
    }

    @Test
    public void inReviewOnlyScenesFourSixAndNineGetARandomAd() {
        HTTestActivity game = TestSupport.startGame();
        AdController controller = AdController.getInstance();
        // While reviewing, isAdTypeEnabled gives false, yet scene 6 still gets a random
        // interstitial or native ad where scene 1 gets nothing.
        AdConfig.reviewing = true;
        com.ht.adsdk.ya.Ads.currScene = "1";
        assertFalse(controller.isAdTypeEnabled(4));
        idle();
        assertFalse(shown(game, "插屏广告") || shown(game, "原生广告"));
        com.ht.adsdk.ya.Ads.currScene = "6";
        assertFalse(controller.isAdTypeEnabled(4));
        idle();
        assertTrue(shown(game, "插屏广告") || shown(game, "原生广告"));
    }

    @Test
    public void everyThirdFailureShowsANativeAd() {
        HTTestActivity game = TestSupport.startGame();
        AdController controller = AdController.getInstance();
        // The first failure shows an interstitial, the second shows nothing and the third shows a
        // native ad, after which failureCount is back to 0.
        controller.onAdFailed(AdController.AdFailure.FullVideoFailed);
        idle();
        assertTrue(shown(game, "插屏广告"));
        controller.onAdFailed(AdController.AdFailure.FullVideoFailed);
        assertFalse(shown(game, "原生广告"));
        controller.onAdFailed(AdController.AdFailure.FullVideoFailed);
        idle();
        assertTrue(shown(game, "原生广告"));
        assertEquals(0, controller.failureCount);
    }

    @Test
    public void exitConfirmEndsTheProcess() {
        HTTestActivity game = TestSupport.startGame();
        // For the main activity, the call opens the exit dialog and still answers true.
        assertTrue(AdController.getInstance().isActivityAllowed(game));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Button 1 leaves the process running; button 2 of a new dialog ends it, which
        // ShadowProcess records instead of ending the test run.
        confirm.findViewById(AdResources.Ids.com_ht_adsdk_alert_but1).performClick();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        AdController.getInstance().isActivityAllowed(game);
        ShadowDialog.getLatestDialog().findViewById(AdResources.Ids.com_ht_adsdk_alert_but2).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void setLogEnabledSwitchesTheLogLines() {
        TestSupport.startGame();
        // Only lines under InterstitialAdController.LOG_TAG are counted: none while logging is off
        // and one per showAd while it is on. Logging is switched off again at the end for later
        // tests.
        AdController.getInstance().setLogEnabled(false);
        AdController.getInstance().getFeedAd().showAd();
        assertTrue(ShadowLog.getLogsForTag(InterstitialAdController.LOG_TAG).isEmpty());
        AdController.getInstance().setLogEnabled(true);
        AdController.getInstance().getFeedAd().showAd();
        assertEquals(1, ShadowLog.getLogsForTag(InterstitialAdController.LOG_TAG).size());
        AdController.getInstance().setLogEnabled(false);
    }
}
