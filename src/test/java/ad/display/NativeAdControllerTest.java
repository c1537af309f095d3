/*
 * Tests the native ad controller, both from AdController.getCpAd and by direct construction. It
 * covers the three ways a shown ad closes and that an ad loaded after destroy is not kept. It also
 * checks how AdConfig's feed position, margin and orientation set the layout params, and which
 * template NativeAdViewFactory builds for each creative type. Shown state is read by finding the
 * ad's text in the window, and tracking is read from the stub server's request lines.
 */
package ad.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.huawei.hms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.listener.NativeAdListener;
import app.ads.util.DensityUtils;
import app.ads.view.NativeAdViewFactory;
import game.ads.control.AdController;
import stubserver.StubServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class NativeAdControllerTest {
    private Activity game;
    private View window;
    private StubServer server;

    @Before
    public void setUp() {
        game = TestSupport.startGame();
        window = game.getWindow().getDecorView();
        server = TestSupport.server();
    }

    private NativeAdController showNative() {
        NativeAdController cp = (NativeAdController) AdController.getInstance().getCpAd();
        // In this setup dismiss() is followed by a fresh native ad view, which the assertion
        // confirms before the controller is returned.
        cp.dismiss();
        idle();
        assertNotNull(find(window, "原生广告"));
        return cp;
    }

    @Test
    public void showsTheAdAndClosesByButtonDislikeOrClick() {
        NativeAdController cp = showNative();
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/track/show") && r.contains("NATIVE_XXL")));
        cp.expressView.findViewById(AdResources.Ids.com_ht_adsdk_native_ad_close).performClick();
        assertNull(find(window, "原生广告"));
        showNative();
        // The ad is captured before the dislike because the test then checks destroyed on that
        // same object.
        NativeAd ad = cp.nativeAd;
        ad.dislikeAdListener.onAdDisliked();
        assertTrue(ad.destroyed);
        assertNull(find(window, "原生广告"));
        // Tapping the ad body also closes it, and it is tracked as a click.
        showNative().expressView.findViewById(AdResources.Ids.native_medium_view).performClick();
        assertNull(find(window, "原生广告"));
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/track/click") && r.contains("NATIVE_XXL")));
    }

    @Test
    public void anAdArrivingAfterDestroyIsDropped() {
        NativeAdController cp = new NativeAdController(game, "native-unit", new NativeAdListener());
        // setMuted and destroy both run before the main looper does, so the ad that arrives
        // afterwards must leave nativeAd null.
        cp.setMuted(true);
        cp.destroy();
        idle();
        assertNull(cp.nativeAd);
    }

    @Test
    public void placementFollowsPositionOffsetAndOrientation() {
        AdConfig.config.setFeedPos("TOP");
        AdConfig.config.setFeedMargin(20);
        FrameLayout.LayoutParams top = new NativeAdController(game, "native-unit", new NativeAdListener()).layoutParams;
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, top.gravity);
        // TOP with margin 20 gives a top margin of dpToPx(10), half the configured value.
        assertEquals(DensityUtils.dpToPx(game, 10), top.topMargin);
        // Orientation 0 with CENTER puts the ad in the middle, and the negative margin of -20
        // becomes a right margin of dpToPx(10).
        AdConfig.config.setOrientation(0);
        AdConfig.config.setFeedPos("CENTER");
        AdConfig.config.setFeedMargin(-20);
        FrameLayout.LayoutParams side = new NativeAdController(game, "native-unit", new NativeAdListener()).layoutParams;
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, side.gravity);
        assertEquals(DensityUtils.dpToPx(game, 10), side.rightMargin);
    }

    @Test
    public void templateFollowsTheCreativeType() {
        FrameLayout parent = new FrameLayout(game);
        NativeAd ad = new NativeAd();
        ad.creativeType = 107;
        ad.interactionType = 2;
        // Creative type 107 with interaction type 2 gets the small template, which carries a
        // version line; the same 300 is passed for every type.
        View small = NativeAdViewFactory.createView(ad, parent, 300);
        assertEquals(AdResources.Ids.native_small_view, small.getId());
        assertNotNull(find(small, "版本:1.0"));
        ad.creativeType = 103;
        // Type 103 hides the call-to-action view and shows a download button instead.
        View download = NativeAdViewFactory.createView(ad, parent, 300);
        assertEquals(View.VISIBLE, download.findViewById(AdResources.Ids.app_download_btn).getVisibility());
        assertEquals(View.GONE, download.findViewById(AdResources.Ids.ad_call_to_action).getVisibility());
        ad.creativeType = 8;
        View three = NativeAdViewFactory.createView(ad, parent, 300);
        assertNotNull(((android.widget.ImageView) three.findViewById(AdResources.Ids.image_view_3)).getDrawable());
        ad.creativeType = 99;
        // An unknown type such as 99 yields no view at all.
        assertNull(NativeAdViewFactory.createView(ad, parent, 300));
    }
}
