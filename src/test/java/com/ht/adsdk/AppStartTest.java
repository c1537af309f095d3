/*
 * One end-to-end test walks HTMainActivity from first launch to HTTestActivity and on to the quit
 * dialog, checking stored preferences, visible ad views and the tracking requests StubServer
 * records. screenshot renders the activity and any dialog into a PNG, and press clicks a button
 * and then dismisses whatever ad it opened, so each step starts without an overlay. Static state
 * left over in this JVM, such as AdController's initialized flag and Ads.sceneCounter, is reset
 * where the test needs a fresh start.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSupport.await;
import static testutil.TestSupport.find;
import static testutil.TestSupport.shown;
import static testutil.TestSupport.idle;
import static testutil.TestSupport.idleFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.adsdk.core.FixedResourceIds;
import com.huawei.hms.ads.splash.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ad.display.NativeAdController;
import app.ads.util.PrefsUtil;
import game.ads.control.AdController;
import stubserver.StubServer;
import testutil.TestSupport;

/**
 * The app's start, as the README gives it: the Application boots from the manifest, the splash
 * asks for privacy, signs in through the stand-in and shows its ad, then the game's screen opens and
 * its buttons are pressed. Screenshots go to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static void screenshot(Activity activity, Dialog dialog, String file) throws IOException {
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, so this must run after setup() has
        // measured the window; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // A half-transparent black wash (alpha 0x80 of 0xFF) dims the activity as a dialog
            // backdrop would, before the dialog is drawn on top.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Centres the dialog: a 1080-wide window and a 900-wide box shift the canvas right by
            // (1080 − 900) / 2 = 90 pixels, and the 2f keeps half pixels.
            canvas.translate((window.getWidth() - box.getWidth()) / 2f, (window.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void press(Activity game, int id) {
        game.findViewById(id).performClick();
        idle();
        // Not every button opens an ad with a close label, so the close view may be absent.
        View close = find(game.getWindow().getDecorView(), "关闭");
        if (close != null) {
            close.performClick();
        }
    }

    @Test
    public void startsTheApp() throws IOException {
        StubServer server = TestSupport.server();
        // A new process: earlier tests of this JVM have initialised the SDK already.
        AdController.getInstance().initialized = false;
        HTMainActivity splash = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        assertTrue(((TextView) splash.findViewById(R.id.splash_rz)).getText().toString()
                .contains("著作权人:HT游戏工作室:2026SR0000001"));
        assertEquals("HT游戏", ((TextView) splash.findViewById(R.id.game_name)).getText().toString());
        assertNotNull(((ImageView) splash.findViewById(R.id.game_logo)).getDrawable());
        Dialog privacy = ShadowDialog.getLatestDialog();
        screenshot(splash, privacy, "target/start-splash-privacy.png");
        // Agreeing stores consent, which the next line checks, and lets the launch go on to
        // sign-in.
        privacy.findViewById(FixedResourceIds.IdRes.com_ht_adsdk_privacy_btn_agree).performClick();
        assertTrue(PrefsUtil.isPrivacyAgreed(splash));

        // The sign-in request is queued asynchronously, so the test polls until one is there.
        await(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadowOf(splash).getNextStartedActivityForResult();
        // A status code of 0 in the returned JSON is the successful result, after which the data
        // is expected to be unpacked and reviewing to be off.
        shadowOf(splash).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":0}}"));
        assertTrue(PrefsUtil.getBoolean(splash, "KEY_UNZIP_DATA", false));
        assertFalse(com.ht.adsdk.core.config.AdConfig.reviewing);
        idle();
        assertTrue(find(splash.splashView, "开屏广告").isShown());
        // Advancing the clock by SplashView.SHOW_MS lets the splash ad run its full time, after
        // which the splash finishes.
        idleFor(SplashView.SHOW_MS);
        assertTrue(splash.isFinishing());
        Intent main = shadowOf(splash).getNextStartedActivity();
        // Intents without a component can be queued ahead of the main one, so those are skipped.
        while (main.getComponent() == null) {
            main = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HTTestActivity.class.getName(), main.getComponent().getClassName());

        HTTestActivity game = Robolectric.buildActivity(HTTestActivity.class, main).setup().get();
        AdController.getInstance().cancelTimer();
        TestSupport.awaitRewardPreload();
        assertNotNull(game.getWindow().getDecorView().findViewWithTag("buoy"));
        press(game, R.id.but1);
        press(game, R.id.chapin);
        press(game, R.id.quanping);
        // Show reports reach StubServer asynchronously, so the test polls until at least four have
        // arrived.
        await(() -> server.requests.stream().filter(r -> r.startsWith("/track/show")).count() >= 4);
        press(game, R.id.zxr1);
        // The controller's current ad must be a NativeAdController with a loaded ad; if it is
        // another type, the cast throws and the test fails.
        assertNotNull(((NativeAdController) AdController.getInstance().getCpAd()).nativeAd);
        press(game, R.id.zxr2);
        assertTrue(shown(game, "原生广告"));
        screenshot(game, null, "target/start-test-screen.png");
        press(game, R.id.boban);
        assertFalse(shown(game, "原生广告"));
        ((EditText) game.findViewById(R.id.cjgg_et)).setText("1");
        com.ht.adsdk.ya.Ads.sceneCounter.clear();
        game.findViewById(R.id.cjgg).performClick();
        idle();
        assertTrue(shown(game, "插屏广告"));
        find(game.getWindow().getDecorView(), "关闭").performClick();
        press(game, R.id.dktc);
        // The quit dialog's second button confirms: the activity finishes and the process kill is
        // recorded by Robolectric's ShadowProcess rather than ending the JVM.
        ShadowDialog.getLatestDialog().findViewById(AdResources.Ids.com_ht_adsdk_alert_but2).performClick();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
