/*
 * Drives the ad screens of a started game through MessageDispatcher codes and checks, once each
 * queued message has run, which ad view is on screen or which toast appeared.
 */
package app.ads.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.TestSupport.find;
import static testutil.TestSupport.shown;
import static testutil.TestSupport.idle;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    /**
     * Dismisses the ad on screen by clicking the view labelled 关闭 (close), so the next code starts
     * from a clear screen.
     */
    private static void close(Activity activity) {
        find(activity.getWindow().getDecorView(), "关闭").performClick();
    }

    @Test
    public void handledCodesRunTheirActions() {
        Activity game = TestSupport.startGame();
        MessageDispatcher messages = MessageDispatcher.getInstance();
        messages.sendEmptyMessage(32, 0);
        idle();
        assertTrue(shown(game, "横幅广告"));
        messages.sendEmptyMessage(46, 0);
        idle();
        assertTrue(shown(game, "插屏广告"));
        close(game);
        messages.sendEmptyMessage(30, 0);
        idle();
        assertTrue(shown(game, "插屏广告"));
        close(game);
        messages.sendEmptyMessage(31, 0);
        idle();
        assertTrue(shown(game, "激励视频广告"));
        close(game);
        // A native ad is opened by calling isAdTypeEnabled(6) on Ads.host directly, so that code
        // 38 can be seen to remove it.
        com.ht.adsdk.ya.Ads.host.isAdTypeEnabled(6);
        idle();
        assertTrue(shown(game, "原生广告"));
        messages.sendEmptyMessage(38, 0);
        idle();
        assertFalse(shown(game, "原生广告"));
        messages.sendEmptyMessage(51, 0);
        idle();
        // Code 51 is expected to show no ad, only the toast saying an ad is loading.
        assertEquals("广告加载中，请稍后", ShadowToast.getTextOfLatestToast());
    }
}
