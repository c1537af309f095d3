/*
 * Tests Ads.triggerScene on a started game: the configured ad for each count of scene 1, the
 * counter reset after the last one, and a dev-mode toast while reviewing drops the ad.
 */
package com.ht.adsdk.ya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.TestSupport.find;
import static testutil.TestSupport.shown;
import static testutil.TestSupport.idle;

import android.app.Activity;

import com.ht.adsdk.core.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void sceneTriggersItsConfiguredAdOnItsCountAndRestarts() {
        Activity game = TestSupport.startGame();
        // The counter map is static and shared with other tests, so it is emptied to start
        // counting at zero.
        Ads.sceneCounter.clear();
        Ads.triggerScene("1");
        idle();
        assertTrue(shown(game, "插屏广告"));
        find(game.getWindow().getDecorView(), "关闭").performClick();
        Ads.triggerScene("1");
        idle();
        assertFalse(shown(game, "插屏广告") || shown(game, "激励视频广告"));
        // The third trigger is expected to show a rewarded video and put scene 1's counter back to
        // 0.
        Ads.triggerScene("1");
        idle();
        assertTrue(shown(game, "激励视频广告"));
        assertEquals(Integer.valueOf(0), Ads.sceneCounter.get("1"));
    }

    @Test
    public void devChannelToastsTheSceneAndReviewDropsIt() {
        Activity game = TestSupport.startGame();
        Ads.sceneCounter.clear();
        AdConfig.isDevMode = true;
        AdConfig.reviewing = true;
        Ads.triggerScene("1");
        idle();
        // Dev mode is turned off before the asserts, so a failed assert does not leave it on for
        // later tests in this JVM.
        AdConfig.isDevMode = false;
        assertEquals("触发场景: [1]", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(game, "插屏广告"));
    }
}
