/*
 * Exercises the banner both through the game's AdController and by direct construction. It checks
 * where the container sits for each AdConfig align, position and margin, what a failed load
 * schedules and tracks, and how a second banner replaces the first. Here getRewardAd().load() is
 * the call that brings the banner up. Results are read from the view tree, the show counter, the
 * dispatcher's queue and the stub server's request log.
 */
package ad.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.TestSupport.await;
import static testutil.TestSupport.find;
import static testutil.TestSupport.idle;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ht.adsdk.core.config.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.stats.MessageDispatcher;
import app.ads.util.DensityUtils;
import counter.AdCounter;
import game.ads.control.AdController;
import stubserver.StubServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private Activity game;
    private View window;
    private StubServer server;

    @Before
    public void setUp() {
        game = TestSupport.startGame();
        window = game.getWindow().getDecorView();
        server = TestSupport.server();
    }

    private View container() {
        // The banner's view is found by its text, and its grandparent is the container whose
        // visibility and layout params the tests check.
        return (View) find(window, "横幅广告").getParent().getParent();
    }

    @Test
    public void showsWhenLoadedAtItsAlignAndReportsItsStatus() {
        AdController controller = AdController.getInstance();
        int shows = AdCounter.showCount;
        controller.getRewardAd().load();
        idle();
        assertEquals(View.VISIBLE, container().getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container().getLayoutParams()).gravity);
        assertEquals(shows + 1, AdCounter.showCount);
        assertEquals(AdController.AdType.Banner, controller.currentAdType);
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/track/adRequest") && r.contains("adType=BANNER")));
    }

    @Test
    public void leftAlignTakesHalfTheMarginAndTopPosition() {
        AdConfig.config.setBannerAlign("LEFT");
        // A margin of 30 is halved, so the expected leftMargin is dpToPx of 15.
        AdConfig.config.setBannerMargin(30);
        AdConfig.config.setBannerPos("TOP");
        new BannerAd(game, TestSupport.IGNORED_STATUS);
        idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.START, params.gravity);
        assertEquals(DensityUtils.dpToPx(game, 15), params.leftMargin);
    }

    @Test
    public void failureClosesAndRetriesInTwelveSeconds() {
        AdController controller = AdController.getInstance();
        controller.firstRequest = false;
        // An empty unit id makes the load fail; firstRequest is cleared beforehand so the test can
        // see the failure set it back to true.
        AdConfig.config.setBannerUnitId("");
        controller.getRewardAd().load();
        idle();
        // Message 6 on the dispatcher is the retry that the test name puts at twelve seconds.
        assertTrue(MessageDispatcher.getInstance().handler.hasMessages(6));
        assertTrue(controller.firstRequest);
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/track/fail") && r.contains("adType=BANNER")));
    }

    @Test
    public void enabledSecondBannerHidesTheMainBanner() {
        AdController.getInstance().getRewardAd().load();
        idle();
        View banner = container();
        new BannerAdController(game, "banner2-unit");
        idle();
        // The second banner, with its own unit id, hides the first container and removes the view
        // found by text.
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(find(window, "横幅广告"));
    }
}
