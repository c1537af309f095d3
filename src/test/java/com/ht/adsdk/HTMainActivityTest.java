/*
 * Tests the splash activity's branches one by one: privacy refusal, later launches, splash
 * timeouts while paused, storage permission, a failed unpack and failed sign-ins. Helpers preset
 * the stored privacy and unpack flags, take the queued sign-in request, answer it, and scan
 * started intents for the main activity. setUp takes StubServer and turns the buoy off, so its
 * view stays out of these launches.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestSupport.await;
import static testutil.TestSupport.idle;
import static testutil.TestSupport.idleFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ht.adsdk.core.FixedResourceIds;
import com.ht.adsdk.core.config.AdConfig;
import com.huawei.hms.ads.splash.SplashView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ads.util.PrefsUtil;
import game.ads.control.AdController;
import login.HuaweiSignIn;
import stubserver.StubServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class HTMainActivityTest {
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Reset before each test; the last test expects it still to be false after failed sign-in
        // results.
        AdController.buoyEnabled = false;
    }

    /**
     * Storing consent skips the privacy dialog, and the unpack flag decides whether a launch first
     * asks for storage or goes straight to sign-in.
     */
    private static void laterLaunch(boolean unpacked) {
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "KEY_PRIVACY", true);
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "KEY_UNZIP_DATA", unpacked);
    }

    private static ShadowActivity.IntentForResult signInRequest(HTMainActivity splash) {
        // The request is queued asynchronously, so this polls before taking it off the queue;
        // because it is taken, a later call waits for a new request.
        await(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        return shadowOf(splash).getNextStartedActivityForResult();
    }

    private static void signIn(HTMainActivity splash, String result) {
        ShadowActivity.IntentForResult request = signInRequest(splash);
        assertEquals(HuaweiSignIn.REQUEST_SIGN_IN, request.requestCode);
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK,
                result == null ? null : new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", result));
    }

    private static final String SIGNED_IN = "{\"status\":{\"statusCode\":0}}";

    /**
     * Whether the splash has opened the game's main activity.
     */
    private static boolean openedGame(HTMainActivity splash) {
        // Drains the started-intent queue: a match returns early and leaves later intents queued,
        // while a false answer has used up all of them.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && AdConfig.mainActivity.equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void refusingPrivacyOffersToGoBackOrQuit() {
        HTMainActivity splash = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        // Cancelling opens a second dialog whose back button reopens the privacy dialog;
        // cancelling again and then declining finishes the splash without storing consent.
        ShadowDialog.getLatestDialog().findViewById(FixedResourceIds.IdRes.com_ht_adsdk_privacy_btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(FixedResourceIds.IdRes.btn_back).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotNull(again.findViewById(FixedResourceIds.IdRes.com_ht_adsdk_privacy_btn_agree));
        again.findViewById(FixedResourceIds.IdRes.com_ht_adsdk_privacy_btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(FixedResourceIds.IdRes.btn_decline).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrefsUtil.isPrivacyAgreed(splash));
    }

    @Test
    public void laterLaunchSkipsTheDialogAndRefreshesTheCity() {
        laterLaunch(true);
        // The stored city differs from the 杭州 the server reports, so the test expects it to be
        // replaced and the config fetched a second time.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "KEY_CITY", "北京");
        HTMainActivity splash = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        signIn(splash, SIGNED_IN);
        await(() -> "杭州".equals(PrefsUtil.getString(splash, "KEY_CITY", null))
                && server.requests.stream().filter(r -> r.startsWith("/track/getConfig")).count() >= 2);
    }

    @Test
    public void splashEndsWhenNoAdLoadsInFiveSeconds() {
        laterLaunch(true);
        HTMainActivity splash = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        // With a bare SplashAdLoadListener in place, the test expects the game to open exactly at
        // SPLASH_DELAY_MS: not 100 ms before, but at the deadline.
        splash.loadListener = new SplashView.SplashAdLoadListener();
        splash.startSplash();
        idleFor(AbstractSplashActivity.SPLASH_DELAY_MS - 100);
        assertFalse(openedGame(splash));
        idleFor(100);
        assertTrue(openedGame(splash));
    }

    @Test
    public void finishAskedForWhilePausedWaitsForTheNextResume() {
        laterLaunch(true);
        ActivityController<HTMainActivity> controller = Robolectric.buildActivity(HTMainActivity.class).setup();
        HTMainActivity splash = controller.get();
        splash.startSplash();
        idle();
        controller.pause();
        // The splash ad's whole show time passes while paused; the finish it asks for is expected
        // to wait until resume().
        idleFor(SplashView.SHOW_MS);
        assertFalse(openedGame(splash));
        controller.resume();
        assertTrue(openedGame(splash));
    }

    @Test
    public void failedLoadAndTimeoutWhilePausedWaitForTheNextResume() {
        laterLaunch(true);
        ActivityController<HTMainActivity> controller = Robolectric.buildActivity(HTMainActivity.class).setup();
        HTMainActivity splash = controller.get();
        AdConfig.config.setSplashUnitId("");
        splash.startSplash();
        controller.pause();
        // Both the failed load and the delay run out while paused, and neither is expected to open
        // the game before the activity resumes.
        idleFor(AbstractSplashActivity.SPLASH_DELAY_MS);
        assertFalse(openedGame(splash));
        controller.resume();
        assertTrue(openedGame(splash));
    }

    @Test
    public void storageIsAskedOnceWithARationaleThenDataUnpacks() {
        laterLaunch(false);
        HTMainActivity splash = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        await(() -> shadowOf(splash).getLastRequestedPermission() != null);
        // The first denial for request code 100 is expected to bring up a rationale dialog and
        // leave the data unpacked flag false.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertFalse(PrefsUtil.getBoolean(splash, "KEY_UNZIP_DATA", false));
        // After a second denial nothing more is asked: unpacking goes ahead anyway and a sign-in
        // request follows.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        await(() -> PrefsUtil.getBoolean(splash, "KEY_UNZIP_DATA", false));
        signInRequest(splash);
    }

    @Test
    public void grantedStorageUnpacksAtOnce() {
        // With the permission already granted, no request is expected, which the last assertion
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        HTMainActivity splash = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(FixedResourceIds.IdRes.com_ht_adsdk_privacy_btn_agree).performClick();
        await(() -> PrefsUtil.getBoolean(splash, "KEY_UNZIP_DATA", false));
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void failedUnpackToastsAndStops() throws Exception {
        // A plain file named data is placed in the external files directory first; with it there,
        // the test expects the failure toast, no unpack flag and no sign-in request.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "data").createNewFile());
        HTMainActivity splash = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(FixedResourceIds.IdRes.com_ht_adsdk_privacy_btn_agree).performClick();
        await(() -> "初始化失败，请重新打开游戏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PrefsUtil.getBoolean(splash, "KEY_UNZIP_DATA", false));
        assertNull(shadowOf(splash).peekNextStartedActivityForResult());
    }

    @Test
    public void failedSignInAsksAgainAndABrokenResultIsOnlyLogged() {
        laterLaunch(true);
        HTMainActivity splash = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        // Status 2001 is a failed sign-in, after which a new request is expected; results with bad
        // JSON, no extra or no Intent at all start nothing and leave the buoy off.
        signIn(splash, "{\"status\":{\"statusCode\":2001}}");
        signInRequest(splash);
        splash.onActivityResult(HuaweiSignIn.REQUEST_SIGN_IN, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "not json"));
        splash.onActivityResult(HuaweiSignIn.REQUEST_SIGN_IN, Activity.RESULT_OK, new Intent());
        splash.onActivityResult(HuaweiSignIn.REQUEST_SIGN_IN, Activity.RESULT_OK, null);
        assertNull(shadowOf(splash).peekNextStartedActivityForResult());
        assertFalse(AdController.buoyEnabled);
    }
}
