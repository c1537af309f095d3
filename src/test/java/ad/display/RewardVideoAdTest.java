/*
 * Tests the reward video two ways: as the game reaches it through Ads.showRewardVideo, and as
 * AdController.getNativeAd shows it on its own. It covers loading before showing, and reward then
 * close calling onRewardVideoComplete. It also covers an early close or a failed load calling
 * onRewardVideoFailure, and a background show calling nothing. The listener installed in setUp
 * records every call into told with its arguments, and tracking is read from the stub server.
 */
package ad.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.TestSupport.await;
import static testutil.TestSupport.find;
import static testutil.TestSupport.idle;
import static testutil.TestSupport.idleFor;

import android.app.Activity;
import android.view.View;

import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.ya.Ads;
import com.ht.adsdk.ya.AdsListener;
import com.huawei.hms.ads.reward.RewardAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.listener.RewardVideoListener;
import game.ads.control.AdController;
import stubserver.StubServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {
    /**
     * Each listener call adds "complete" or "failure" followed by its argument list, such as
     * "complete [level1]".
     */
    private final List<String> told = new ArrayList<>();
    private Activity game;
    private View window;
    private StubServer server;

    @Before
    public void setUp() {
        game = TestSupport.startGame();
        window = game.getWindow().getDecorView();
        server = TestSupport.server();
        AdsListener.listener = new AdsListener() {
            @Override
            public void onRewardVideoComplete(List<String> args) {
                told.add("complete " + args);
            }

            @Override
            public void onRewardVideoFailure(List<String> args) {
                told.add("failure " + args);
            }
        };
    }

    private boolean requested(String path) {
        return server.requests.stream().anyMatch(r -> r.startsWith(path));
    }

    @Test
    public void userShowLoadsThenShowsAndRewardThenCloseTellsTheGame() {
        Ads.showRewardVideo(List.of("level1"));
        idle();
        assertNotNull(find(window, "激励视频广告"));
        assertEquals(1, HTMonitor.showingAdCount.get());
        // Advancing the clock by the video length lets the reward fire before the close.
        idleFor(RewardAd.VIDEO_MS);
        find(window, "关闭").performClick();
        assertEquals(List.of("complete [level1]"), told);
        assertNull(find(window, "激励视频广告"));
        await(() -> requested("/track/reward"));
    }

    @Test
    public void showRightAfterConstructionLoadsFirst() {
        // setAutoPlay(true) right after construction must wait for the load and then show.
        new RewardVideoAd(game, "reward-unit", new RewardVideoListener()).setAutoPlay(true);
        idle();
        assertNotNull(find(window, "激励视频广告"));
    }

    @Test
    public void closeBeforeTheRewardTellsFailure() {
        server.data.addProperty("status", "0");
        Ads.showRewardVideo(List.of("level1"));
        idle();
        find(window, "关闭").performClick();
        assertEquals(List.of("failure [level1]"), told);
        assertEquals(0, HTMonitor.showingAdCount.get());
    }

    @Test
    public void backgroundShowTellsTheGameNothing() {
        // setAutoPlay(false) still shows the ad, but as a background show it does not call the
        // game's listener.
        AdController.getInstance().getNativeAd().setAutoPlay(false);
        idle();
        assertNotNull(find(window, "激励视频广告"));
        find(window, "关闭").performClick();
        assertTrue(told.isEmpty());
    }

    @Test
    public void loadFailureTellsTheGameAndIsTracked() {
        RewardVideoAd reward = (RewardVideoAd) AdController.getInstance().getNativeAd();
        idle();
        reward.adUnitId = "";
        Ads.showRewardVideo(List.of("level1"));
        idle();
        // Closes the first attempt's view before the second request, and told is then cleared of
        // what the first attempt reported.
        find(window, "关闭").performClick();
        idle();
        told.clear();
        Ads.showRewardVideo(List.of("level2"));
        idle();
        assertEquals(List.of("failure [level2]"), told);
        // Both failed attempts are tracked, hence at least two fail lines.
        await(() -> server.requests.stream().filter(r -> r.startsWith("/track/fail")).count() >= 2);
    }
}
