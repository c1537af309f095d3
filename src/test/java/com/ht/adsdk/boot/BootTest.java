/*
 * Checks that both application classes read the manifest meta-data into AdConfig, attach
 * AdController's callback hub and AdTracker's application, and pre-initialise UMConfigure, and
 * that start-up stops when COMPANY_CODE is missing.
 */
package com.ht.adsdk.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ht.adsdk.core.config.AdConfig;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.tracking.AdTracker;
import game.ads.control.AdController;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

    /**
     * Shared by both boot tests: the application Robolectric built must be of the given type, and
     * the AdConfig values asserted come from the test manifest's meta-data, so a change there must
     * be matched here.
     */
    private void assertBooted(Class<? extends Application> type) {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(type, app.getClass());
        assertEquals("CHANNEL_PLACEHOLDER", AdConfig.channel);
        assertEquals(Long.valueOf(10001), AdConfig.htAppId);
        assertEquals("com.ht.adsdk.HTTestActivity", AdConfig.mainActivity);
        assertEquals(Integer.valueOf(1), AdConfig.companyCode);
        assertEquals("TOP", AdConfig.privacyPos);
        assertNotNull(AdController.getInstance().callbackHub);
        assertSame(app, AdTracker.getInstance().application);
        assertTrue(UMConfigure.preInitialized);
        assertEquals("ht-umeng-appkey", UMConfigure.appKey);
    }

    @Test
    public void applicationReadsTheManifestAndAttachesTheController() {
        assertBooted(HTApplication.class);
    }

    @Test
    @Config(application = HTMultiDexApplication.class)
    public void multiDexApplicationBootsTheSameWay() {
        assertBooted(HTMultiDexApplication.class);
    }

    @Test
    public void missingMandatoryKeyStopsStartUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes the key from the package info Robolectric serves, so init reads meta-data
        // without it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("COMPANY_CODE");
        try {
            AdController.getInstance().init(app);
            // Thrown only if init returned normally; AssertionError is an Error, so the
            // RuntimeException catch below does not swallow it.
            throw new AssertionError("started without COMPANY_CODE");
        } catch (RuntimeException e) {
            assertEquals("please set COMPANY_CODE", e.getMessage());
        }
    }
}
