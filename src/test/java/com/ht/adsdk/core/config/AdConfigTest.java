/*
 * Tests AdConfig's remote, CDN and bundled configuration against StubServer: which request is
 * sent, which fields are applied, when the reviewing flag changes and is stored, and how unit ids
 * are listed. setUp reloads manifest meta-data and the base config, then sets reviewing to true,
 * so a successful fetch shows up as it turning false. fetch blocks on a latch that the update's
 * callback counts down and fails after ten seconds.
 */
package com.ht.adsdk.core.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.TestSupport.await;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ads.util.PrefsUtil;
import stubserver.StubServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AdConfig.readManifestMetaData(app);
        AdConfig.initConfig(app);
        AdConfig.reviewing = true;
    }

    private void fetch(boolean force) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AdConfig.updateRemoteConfig(app, done::countDown, force);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void remoteConfigIsAppliedWithItsExtraAndSceneConfig() throws Exception {
        // A fixed IMEI lets the test find it in the query string, next to verCode 0.
        AdConfig.deviceImei = "860000000000001";
        fetch(true);
        assertTrue(server.requests.get(0).contains("imei=860000000000001"));
        assertTrue(server.requests.get(0).contains("verCode=0"));
        assertFalse(AdConfig.reviewing);
        assertTrue(AdConfig.adEnabled);
        assertEquals("ak-2026-stub", AdConfig.accessKey);
        assertEquals(Long.valueOf(800), AdConfig.timeoutCoolDown);
        assertEquals(Integer.valueOf(20), AdConfig.config.getBannerRefreshSecond());
        assertEquals(Double.valueOf(320), AdConfig.config.getBannerWidth());
        assertEquals(4, AdConfig.config.getSceneConfig().getJSONObject("1").getInt("1"));
        // The stored flag is read with a default of true, so false proves the fetch wrote it.
        assertFalse(PrefsUtil.getBoolean(app, "KEY_REVIEWING", true));
    }

    @Test
    public void sceneConfigIsAppliedWithoutAnExtraConfig() throws Exception {
        // Changes StubServer's response to drop the extra config and give the scene config at top
        // level as a JSON string.
        server.data.getAsJsonObject("config").remove("adExtraConfig");
        server.data.getAsJsonObject("config").addProperty("adSceneConfig", "{\"3\":{\"1\":5}}");
        fetch(true);
        assertEquals(5, AdConfig.config.getSceneConfig().getJSONObject("3").getInt("1"));
    }

    @Test
    public void devChannelNeverCallsTheServer() throws Exception {
        // The dev channel sends no request, so reviewing stays as setUp left it.
        AdConfig.channel = "dev";
        fetch(true);
        assertTrue(AdConfig.reviewing);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void badSignatureIsRefusedAndAForcedFailurePersistsReviewing() throws Exception {
        fetch(true);
        // With a different appSecret in the response the second fetch is refused; because it is
        // forced, the refusal sets reviewing and stores it.
        server.data.addProperty("appSecret", "another-secret");
        fetch(true);
        assertTrue(AdConfig.reviewing);
        assertTrue(PrefsUtil.getBoolean(app, "KEY_REVIEWING", false));
    }

    @Test
    public void plainFailureChangesNothing() throws Exception {
        fetch(true);
        server.data.addProperty("appSecret", "another-secret");
        // The same refusal without force keeps the false left by the first fetch, both in memory
        // and in the stored flag.
        fetch(false);
        assertFalse(AdConfig.reviewing);
        assertFalse(PrefsUtil.getBoolean(app, "KEY_REVIEWING", true));
    }

    @Test
    public void cdnConfigIsFetchedByChannelAndAppId() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AdConfig.updateRemoteConfigByCdn(app, done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(AdConfig.reviewing);
        // The CDN path joins the manifest's channel and app id: CHANNEL_PLACEHOLDER and 10001.
        assertTrue(server.requests.get(0).startsWith("/gmconfig/CHANNEL_PLACEHOLDER_10001.json"));
    }

    @Test
    public void changedCityIsStoredAndReloadsTheConfig() {
        // The server reports 杭州 and nothing is stored yet, so the city is saved and a config fetch
        // follows.
        AdConfig.updateCity(app, true);
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/track/getConfig")));
        assertEquals("杭州", AdConfig.city);
        assertEquals("杭州", PrefsUtil.getString(app, "KEY_CITY", null));
    }

    @Test
    public void sameCityDoesNotReload() {
        PrefsUtil.putString(app, "KEY_CITY", "杭州");
        AdConfig.updateCity(app, true);
        await(() -> server.requests.size() == 1 && "杭州".equals(AdConfig.city));
        assertEquals(1, server.requests.size());
    }

    @Test
    public void bundledConfigIsReadForThePlaceholderChannel() {
        // The manifest's channel reads the bundled config, whose values are asserted here.
        AdConfigModel config = AdConfig.parseBaseConfig(app);
        assertEquals("reward-unit", config.getRewardUnitId());
        assertEquals("ht-app-secret-2026", config.getAppSecret());
        assertEquals(Double.valueOf(640), config.getBannerWidth());
        assertEquals(Integer.valueOf(68), config.getFullVideoCloseAdRatio());
    }

    @Test
    public void idListsJoinAdIdsAndUnitIdsInOrder() {
        AdConfig.config.setSplashUnitId("");
        // Scene ids are the insert, full video, reward and native units in that order, while the
        // ad id list puts banner first and leaves native out.
        assertArrayEquals(new String[]{"insert-unit", "full-video-unit", "reward-unit", "native-unit"},
                AdConfig.getSceneAdIds());
        assertArrayEquals(new String[0], AdConfig.getSplashAdIds());
        assertArrayEquals(new String[]{"banner-unit", "insert-unit", "full-video-unit", "reward-unit"},
                AdConfig.getAdIdList());
    }

    @Test
    public void otherChannelsReadTheEncryptedConfigAndKeepDefaultsWhenItFails() {
        // Another channel reads the encrypted config; here that read fails and the reward unit
        // stays unset.
        AdConfig.channel = "huawei";
        AdConfigModel config = AdConfig.parseBaseConfig(app);
        assertNull(config.getRewardUnitId());
    }

    @Test
    public void extraConfigChangesOnlyItsKeysWithBannerSizeFallbacks() throws Exception {
        AdConfigModel config = AdConfig.parseBaseConfig(app);
        // bannerWidth 320 also sets the native banner width, the native banner height of 50 is
        // given directly, and keys not named, like the reward unit, keep their base value.
        AdConfig.applyExtraConfig(config, new JSONObject("{\"bannerWidth\":320,\"nativeBannerHeight\":50,\"feedUnitId\":\"f2\"}"));
        assertEquals(Double.valueOf(320), config.getNativeBannerWidth());
        assertEquals(Double.valueOf(50), config.getNativeBannerHeight());
        assertEquals("f2", config.getFeedUnitId());
        assertEquals("reward-unit", config.getRewardUnitId());
    }
}
