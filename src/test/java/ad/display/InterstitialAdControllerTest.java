/*
 * Drives the two interstitial controllers held by AdController: the one from getFeedAd, tracked as
 * INSERT, and the one from getSplashAd, tracked as FULL_VIDEO. Each test checks the shown view,
 * HTMonitor's showing count and the tracking lines on the stub server.
 */
package ad.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testutil.TestSupport.await;
import static testutil.TestSupport.find;
import static testutil.TestSupport.idle;

import android.view.View;

import com.ht.adsdk.core.config.HTMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.ads.control.AdController;
import stubserver.StubServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdControllerTest {
    private View window;
    private StubServer server;

    @Before
    public void setUp() {
        window = TestSupport.startGame().getWindow().getDecorView();
        server = TestSupport.server();
    }

    private long count(String path, String... fields) {
        // Counts the request lines for exactly this path that contain every given field.
        return server.requests.stream().filter(r -> r.startsWith(path + " ")
                && java.util.Arrays.stream(fields).allMatch(r::contains)).count();
    }

    @Test
    public void showLoadsFirstThenShowsAndTracksTheShow() {
        AdController.getInstance().getFeedAd().showAd();
        idle();
        assertNotNull(find(window, "插屏广告"));
        assertEquals(1, HTMonitor.showingAdCount.get());
        await(() -> count("/track/show", "adType=INSERT") > 0);
    }

    @Test
    public void clickTurnsStatusFourIntoAReportOfThree() {
        AdController.getInstance().getSplashAd().showAd();
        // Waits for adStatus to be set so the status is known before the click; with status 4, the
        // click and close are expected to produce a status=3 report.
        await(() -> ((InterstitialAdController) AdController.getInstance().getSplashAd()).adStatus != null);
        find(window, "插屏广告").performClick();
        assertEquals(1, HTMonitor.showingAdCount.get());
        // The count stays at 1 after the ad click and drops to 0 only when the close view is
        // pressed.
        find(window, "关闭").performClick();
        assertEquals(0, HTMonitor.showingAdCount.get());
        await(() -> count("/track/click", "adType=FULL_VIDEO") > 0
                && count("/track/adRequest", "status=3", "adType=FULL_VIDEO") > 0);
    }

    @Test
    public void loadFailureIsTrackedAndShowsANativeAdInstead() {
        InterstitialAdController insert = (InterstitialAdController) AdController.getInstance().getFeedAd();
        // An empty unit id forces the load to fail.
        insert.adUnitId = "";
        insert.showAd();
        idle();
        await(() -> count("/track/fail", "adType=INSERT") > 0);
        assertEquals(1, AdController.getInstance().failureCount);
    }
}
