/*
 * Tests the native banner, both from AdController.getFlowAd and by direct construction. It checks
 * where refreshAd places the container and close button for each AdConfig position, align, margin
 * and full-screen setting. It also checks what the banner reports, how closing resets
 * firstRequest, and that an ad arriving after destroy is dropped. Results come from layout params,
 * the window's views and the stub server's request lines.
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

import com.ht.adsdk.AdResources;
import com.ht.adsdk.core.config.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.util.DensityUtils;
import game.ads.control.AdController;
import stubserver.StubServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdControllerTest {
    private Activity game;
    private View window;
    private StubServer server;

    @Before
    public void setUp() {
        game = TestSupport.startGame();
        window = game.getWindow().getDecorView();
        server = TestSupport.server();
    }

    @Test
    public void rendersAtItsPlaceReportsItsStatusAndCloses() {
        AdController controller = AdController.getInstance();
        NativeBannerAdController flow = (NativeBannerAdController) controller.getFlowAd();
        // Cleared first so the final assertion can show that the close set it back to true.
        controller.firstRequest = false;
        flow.refreshAd();
        idle();
        assertEquals(AdController.AdType.NativeBanner1, controller.currentAdType);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flow.adContainer.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        View close = flow.adContainer.findViewById(AdResources.Ids.com_ht_adsdk_native_ad_close);
        // At the default bottom position, the close button sits at the container's top end.
        assertEquals(Gravity.TOP | Gravity.END, ((FrameLayout.LayoutParams) close.getLayoutParams()).gravity);
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/track/adRequest") && r.contains("adType=NATIVE_BANNER")));
        close.performClick();
        assertNull(find(window, "原生广告"));
        assertTrue(controller.firstRequest);
    }

    @Test
    public void anAdArrivingAfterDestroyIsDropped() {
        NativeBannerAdController flow = new NativeBannerAdController(game, "native-banner-unit", TestSupport.IGNORED_STATUS);
        flow.refreshAd();
        // destroy runs before idle() lets the load finish, so adView must stay null.
        flow.destroy();
        idle();
        assertNull(flow.adView);
    }

    @Test
    public void topPositionPutsTheCloseButtonAtTheBottom() {
        AdConfig.config.setNativeBannerPos("TOP");
        AdConfig.config.setNativeBannerAlign("RIGHT");
        // With the banner aligned RIGHT, a margin of 20 becomes a right margin of dpToPx(10).
        AdConfig.config.setNativeBannerMargin(20);
        AdConfig.config.setNativeBannerFullScreen(false);
        NativeBannerAdController flow = new NativeBannerAdController(game, "native-banner-unit", TestSupport.IGNORED_STATUS);
        flow.refreshAd();
        idle();
        assertEquals(Gravity.END | Gravity.TOP, flow.layoutParams.gravity);
        assertEquals(DensityUtils.dpToPx(game, 10), flow.layoutParams.rightMargin);
        // When not full screen, the banner gets a fixed width of dpToPx(160).
        assertEquals(DensityUtils.dpToPx(game, 160), flow.nativeWidth);
        View close = flow.adContainer.findViewById(AdResources.Ids.com_ht_adsdk_native_ad_close);
        // At TOP, the close button flips to the container's bottom end.
        assertEquals(Gravity.BOTTOM | Gravity.END, ((FrameLayout.LayoutParams) close.getLayoutParams()).gravity);
    }
}
