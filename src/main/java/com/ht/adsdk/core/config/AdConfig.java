package com.ht.adsdk.core.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.ht.adsdk.core.api.HTApiCallback;
import com.ht.adsdk.core.api.HTApiClient;
import com.ht.adsdk.core.api.enums.HttpMethod;
import com.ht.adsdk.core.api.model.ApiCallback;
import com.ht.adsdk.core.api.model.ApiRequest;
import com.ht.adsdk.core.api.model.ApiResponse;
import com.kwai.monitor.payload.TurboHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.listener.VoidCallback;

import app.ads.util.FeatureSwitch;
import app.ads.util.ListUtil;
import app.ads.util.ConfigResourceKeys;
import app.ads.util.DeviceInfo;
import app.ads.util.PrefsUtil;
import app.ads.util.ConfigLoader;
import app.ads.util.AdLog;
import app.ads.util.ConfigCipher;
import app.ads.util.JsonUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import androidx.annotation.Nullable;

/**
 * Process-wide ad settings are held in static fields. readManifestMetaData and then initConfig
 * must run before the getters and updates below, which use config and channel directly.
 */
public class AdConfig {

    public static final String TAG = "HT_AD_" + AdConfig.class.getSimpleName();

    public static AdConfigModel config;

    public static String versionName;
    public static Integer versionCode;
    public static String osVersion;
    public static String packageName;

    public static String channel; //umeng channel
    public static String deviceId;
    public static String deviceImei;
    public static Integer screenOrientation;
    public static boolean isActive;
    public static boolean isDevMode;
    public static boolean adEnabled = false;
    /**
     * This starts true and changes only through parseRemoteConfig or a failed forced fetch in
     * updateRemoteConfig.
     */
    public static boolean reviewing = true;
    public static boolean skipAntiAddict = false;
    public static boolean playMusic = false;
    public static boolean extraFlag = false;
    public static boolean extraSwitch;
    public static String umengAppKey;
    public static Long htAppId;
    public static String toutiaoAppId;
    public static String atAppKey;
    public static Integer unzipDataType;
    public static String mainActivity;
    public static String oaid;
    public static String city;
    public static String timestamp;
    public static String nonce;
    public static Long timeoutDelay;
    /**
     * The chained assignment sets both timeoutDelay and timeoutCoolDown to 500 until a remote
     * config supplies td and tcd.
     */
    public static Long timeoutCoolDown = timeoutDelay = 500L;
    public static boolean timingSwitch = true;
    public static String extraTag;
    public static String extraText;
    public static String accessKey;
    public static Integer companyCode;
    public static boolean addOverlayByWm;
    public static boolean pauseBySchedule;
    public static String copyrightCompany;
    public static String copyrightCode;
    public static String privacyAlign;
    public static String privacyPos;
    public static Integer privacyMargin;

    public static boolean debug = false;

    public static String defaultTag;

    public static boolean forceAgreePrivacy;

    /**
     * Reads the manifest meta-data once at start-up. It must run before initChannel and
     * initConfig, which both read channel. Several readers throw RuntimeException when a key is
     * absent, so a manifest lacking one stops start-up.
     */
    public static void readManifestMetaData(Application application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            mainActivity = readMetaString(appInfo.metaData, "MAIN_ACTIVITY", false);
            umengAppKey = readMetaString(appInfo.metaData, "UMENG_APPKEY", false);
            channel = readMetaString(appInfo.metaData, "UMENG_CHANNEL", false);
            htAppId = readMetaLong(appInfo.metaData, "HT_APP_ID", false);
            toutiaoAppId = readMetaInt(appInfo.metaData, "TT_APP_ID", true).toString();
            atAppKey = readMetaString(appInfo.metaData, "AT_APPKEY", true);
            // UMENG_CHANNEL must already be read. updateRemoteConfig repeats this same "dev"
            // comparison on channel.
            isDevMode = channel.equals("dev");
            unzipDataType = readMetaInt(appInfo.metaData, "UNZIP_DATA_TYPE", true);
            forceAgreePrivacy = readMetaBoolean(appInfo.metaData, "FORCE_AGREE_PRIVACY", false);
            companyCode = readMetaInt(appInfo.metaData, "COMPANY_CODE", false);
            addOverlayByWm = readMetaBoolean(appInfo.metaData, "ADD_OVERLAY_BY_WM", false);
            pauseBySchedule = readMetaBoolean(appInfo.metaData, "PAUSE_BY_SCHEDULE", false);
            copyrightCode = readMetaString(appInfo.metaData, "COPYRIGHT_CODE", true);
            copyrightCompany = readMetaString(appInfo.metaData, "COPYRIGHT_COMPANY", true);
            // Privacy alignment and position fall back to the names of the LEFT and TOP enum
            // constants, so the stored value is always a non-null string.
            privacyAlign = readMetaStringOrDefault(appInfo.metaData, "PRIVACY_ALIGN", AdConfigModel.Align.LEFT.name());
            privacyPos = readMetaStringOrDefault(appInfo.metaData, "PRIVACY_POS", AdConfigModel.Position.TOP.name());
            privacyMargin = readMetaInt(appInfo.metaData, "PRIVACY_MARGIN", true);
            playMusic = readMetaBoolean(appInfo.metaData, "PLAY_MUSIC", false);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found. The checked exception is rethrown
            // unchecked so callers need no throws clause.
            throw new RuntimeException("getMetaString fail.", e);
        }
    }

    public static boolean readMetaBoolean(Bundle bundle, String key, Boolean defVal) {
        return bundle.getBoolean(key, defVal);
    }

    public static Integer readMetaInt(Bundle bundle, String key, boolean optional) {
        var value = bundle.getInt(key, 0);
        if (value == 0 && !optional) {
            throw new RuntimeException("please set " + key);
        }
        return value;
    }

    public static Long readMetaLong(Bundle bundle, String key, boolean optional) {
        var value = bundle.getString(key);
        if (value == null) {
            if (!optional) {
                throw new RuntimeException("please set " + key);
            }
            return 0L;
        }
        return Long.parseLong(value.substring(1));
    }

    public static String readMetaString(Bundle bundle, String key, boolean optional) {
        var value = bundle.getString(key);
        if (value == null && !optional) {
            throw new RuntimeException("please set " + key);
        }
        return value;
    }

    /**
     * Returns defaultValue when the key is absent. Only a null defaultValue turns an absent key
     * into an exception.
     */
    public static String readMetaStringOrDefault(Bundle bundle, String key, String defaultValue) {
        var value = bundle.getString(key);
        if (value == null) {
            if (defaultValue == null) {
                throw new RuntimeException("please set " + key);
            } else {
                return defaultValue;
            }
        }
        return value;
    }

    /**
     * A fresh array is built on each call, so callers can modify the result without changing the
     * arrays held by config.
     */
    public static String[] getAdIdList() {
        List<String> adIdList = new ArrayList<>();
        ListUtil.addAll(adIdList, config.getAdIds());
        return adIdList.toArray(new String[0]);
    }

    public static String[] getUnitIdList() {
        List<String> unitIdList = new ArrayList<>();
        ListUtil.addAll(unitIdList, config.getUnitIds());
        return unitIdList.toArray(new String[0]);
    }

    /**
     * Splash ad ids come first, then splash unit ids, with the order of each source kept.
     */
    public static String[] getSplashAdIds() {
        List<String> adIdList = new ArrayList<>();
        ListUtil.addAll(adIdList, config.getSplashAdIds());
        ListUtil.addAll(adIdList, config.getSplashUnitIds());
        return adIdList.toArray(new String[0]);
    }

    /**
     * Scene ad ids come first, then scene unit ids.
     */
    public static String[] getSceneAdIds() {
        List<String> adIdList = new ArrayList<>();
        ListUtil.addAll(adIdList, config.getSceneAdIds());
        ListUtil.addAll(adIdList, config.getSceneUnitIds());
        return adIdList.toArray(new String[0]);
    }

    public static boolean isReviewing() {
        return reviewing;
    }

    public static String getTag() {
        return TAG;
    }

    public static void initConfig(Context context) {
        initConfig(context, false);
    }

    /**
     * Only channels starting with juliang, toutiao or kuaishou are replaced, using the sub-package
     * channel from the matching SDK. An empty result keeps the manifest channel.
     */
    public static void initChannel(Context appContext) {
        if (channel.startsWith("juliang") || channel.startsWith("toutiao")) {
            var hChannel = HumeSDK.getChannel(appContext);
            if (!TextUtils.isEmpty(hChannel)) {
                channel = hChannel;
                Log.d(TAG, "设置头条分包渠道号：" + hChannel);
            }
        } else if (channel.startsWith("kuaishou")) {
            var ks = TurboHelper.getChannel(appContext);
            if (!TextUtils.isEmpty(ks)) {
                channel = ks;
                Log.d(TAG, "设置快手分包渠道号：" + ks);
            }
        }
    }

    /**
     * When isUiProcess is true, the device id and IMEI are not read and are left as empty strings,
     * not null.
     */
    public static void initConfig(Context context, boolean isUiProcess) {
        // parseBaseConfig reads channel, so readManifestMetaData must have run first.
        config = parseBaseConfig(context);
        isActive = PrefsUtil.getBoolean(context, "KEY_ACTIVE", false);
        if (isUiProcess) {
            deviceId = "";
            deviceImei = "";
        } else {
            deviceId = DeviceInfo.getDeviceId(context);
            deviceImei = DeviceInfo.getImei(context);
        }
        screenOrientation = DeviceInfo.getScreenOrientation(context);
        versionName = DeviceInfo.getVersionName(context);
        versionCode = DeviceInfo.getVersionCode(context);
        osVersion = DeviceInfo.getOsVersion(context);
        packageName = context.getPackageName();
        city = PrefsUtil.getString(context, "KEY_CITY", null);
        oaid = PrefsUtil.getString(context, "KEY_OAID", null);
        // The running track total is restored from prefs, so it survives restarts; it is 0 on
        // first run.
        HTMonitor.trackTotal = PrefsUtil.getLong(context, "KEY_TR_TOTAL", 0L);
        HTApiClient.getInstance().init();
        loadDebugFlag(context);
    }

    public static void loadDebugFlag(Context context) {
        debug = DeviceInfo.isDebuggable(context);
    }

    /**
     * Both the bundled config and every remote config go through here. A key missing from json
     * resets its field to the default shown rather than keeping the earlier value.
     */
    public static void applyAdConfig(AdConfigModel config, JSONObject json) {
        config.setShowSelfRender(json.optBoolean("showSelfRender", false));
        config.setShowBanner2(json.optBoolean("showBanner2", true));
        config.setTimingInterPeriod(json.optInt("timingInterPeriod", 90));
        config.setRewardTimingInsert(json.optInt("rewardTimingInsert", 3));
        config.setRewardTimingInsertAdType(json.optInt("rewardTimingInsertAdType", 7));
        config.setRewardFirstInsert(json.optBoolean("rewardFirstInsert", false));
        config.setRewardFirstFullVideo(json.optBoolean("rewardFirstFullVideo", false));
        config.setFullVideoTimesInsert(json.optInt("fullVideoTimesInsert", 0));
        config.setFullVideoTimesInsertAdType(json.optInt("fullVideoTimesInsertAdType", 1));
        config.setInsertCoolDownSecond(json.optInt("insertCoolDownSecond", 0));
        config.setTimingAdModel(json.optInt("timingAdModel", 3));
        config.setTimingAdType(json.optInt("timingAdType", 2));
        config.setInsertAdType(json.optInt("insertAdType", 4));
        config.setFullVideoAdType(json.optInt("fullVideoAdType", 1));
        config.setEnterAdType(json.optInt("enterAdType", 0));
        config.setAfterRewardAdType(json.optInt("afterRewardAdType", 4));
        config.setSceneCoolDownSecond(json.optInt("sceneCoolDownSecond", 0));
        config.setSceneRandomRatio(json.optInt("sceneRandomRatio", 10));
        config.setFullVideoCloseAdRatio(json.optInt("fullVideoCloseAdRatio", 68));
        config.setFullVideoCloseInsertRatio(json.optInt("fullVideoCloseInsertRatio", 50));
        config.setFeedAutoCloseSecond(json.optDouble("feedAutoCloseSecond", 0));
        config.setBannerRefreshSecond(json.optInt("bannerRefreshSecond", 30));
        config.setBanner2RefreshSecond(json.optInt("banner2RefreshSecond", 10));
        config.setBanner3RefreshSecond(json.optInt("banner3RefreshSecond", 10));
        config.setNativeBannerRefreshSecond(json.optInt("nativeBannerRefreshSecond", 10));
    }

    /**
     * This never throws. Any failure to load, decrypt or parse is logged, and the model is
     * returned as far as it got. Fields set before the failure keep their values, and the rest are
     * never assigned here.
     */
    public static AdConfigModel parseBaseConfig(Context context) {
        AdConfigModel config = new AdConfigModel();
        try {
            String data;
            // The placeholder channel reads the plain resource. Every other channel reads the
            // encrypted resource with a key derived from the package name, so decryption depends
            // on the installed package name.
            if (channel.equals("CHANNEL_PLACEHOLDER")) {
                data = ConfigLoader.loadString(ConfigResourceKeys.getConfigKey(true), context);
            } else {
                var resId = ConfigResourceKeys.getConfigKey(false);
                var encrypted = ConfigLoader.loadBytes(resId, context);
                var key = ConfigCipher.deriveKey(context.getPackageName());
                data = new String(ConfigCipher.decrypt(encrypted, key), StandardCharsets.UTF_8);
            }
            // The decrypted config holds the app secret, so its content is not logged.
            AdLog.d(TAG, "parseBaseConfig");

            JSONObject json = new JSONObject(data);
            // nonce is a static field rather than part of the model. It keeps whatever was set
            // before a later line fails.
            nonce = json.optString("nn", "");
            config.setAppId(json.optString("appId", ""));
            config.setAppName(json.optString("appName", ""));
            config.setAppSecret(json.optString("appSecret", ""));
            config.setOrientation(json.optInt("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
            config.setRotatable(json.optBoolean("rotatable", false));
            config.setBannerUnitId(json.optString("bannerUnitId", ""));
            config.setSplashUnitId(json.optString("splashUnitId", ""));
            config.setInsertUnitId(json.optString("insertUnitId", ""));
            config.setInterFullUnitId(json.optString("interFullUnitId", ""));
            config.setRewardUnitId(json.optString("rewardUnitId", ""));
            config.setFeedUnitId(json.optString("feedUnitId", ""));
            config.setSelfRenderUnitId(json.optString("selfRenderUnitId", ""));
            config.setSelfRender2UnitId(json.optString("selfRender2UnitId", ""));
            config.setBanner2UnitId(json.optString("banner2UnitId", ""));
            config.setNativeBannerUnitId(json.optString("nativeBannerUnitId", ""));
            config.setNativeBanner2UnitId(json.optString("nativeBanner2UnitId", ""));

            config.setBannerWidth(json.optDouble("bannerWidth", 640.0));
            config.setBannerHeight(json.optDouble("bannerHeight", 100.0));
            config.setBannerDelay(json.optInt("bannerDelay", 10));
            config.setBannerRefreshSecond(json.optInt("bannerRefreshSecond", 30));
            config.setBanner2RefreshSecond(json.optInt("banner2RefreshSecond", 10));
            config.setBanner3RefreshSecond(json.optInt("banner3RefreshSecond", 10));
            config.setNativeBannerRefreshSecond(json.optInt("nativeBannerRefreshSecond", 10));
            config.setBannerPos(json.optString("bannerPos", ""));
            config.setBannerAlign(json.optString("bannerAlign", AdConfigModel.Align.CENTER.name()));
            config.setBannerMargin(json.optInt("bannerMargin", 0));
            config.setBannerFullScreen(json.optBoolean("bannerFullScreen", true));

            config.setBanner2Pos(json.optString("banner2Pos", ""));
            config.setBanner2Align(json.optString("banner2Align", AdConfigModel.Align.CENTER.name()));
            config.setBanner2Margin(json.optInt("banner2Margin", 0));
            // The banner2, banner3 and native sizes and full-screen flags fall back to the main
            // banner values. That is why they must be read after bannerWidth, bannerHeight and
            // bannerFullScreen. With none of these keys, all widths are 640 and all heights 100.
            config.setBanner2Width(json.optDouble("banner2Width", config.getBannerWidth()));
            config.setBanner2Height(json.optDouble("banner2Height", config.getBannerHeight()));
            config.setBanner2FullScreen(json.optBoolean("banner2FullScreen", config.getBannerFullScreen()));

            config.setBanner3Pos(json.optString("banner3Pos", ""));
            config.setBanner3Align(json.optString("banner3Align", AdConfigModel.Align.CENTER.name()));
            config.setBanner3Margin(json.optInt("banner3Margin", 0));
            config.setBanner3Width(json.optDouble("banner3Width", config.getBannerWidth()));
            config.setBanner3Height(json.optDouble("banner3Height", config.getBannerHeight()));
            config.setBanner3FullScreen(json.optBoolean("banner3FullScreen", config.getBannerFullScreen()));

            config.setNativeBannerPos(json.optString("nativeBannerPos", ""));
            config.setNativeBannerAlign(json.optString("nativeBannerAlign", AdConfigModel.Align.CENTER.name()));
            config.setNativeBannerMargin(json.optInt("nativeBannerMargin", 0));
            config.setNativeBannerWidth(json.optDouble("nativeBannerWidth", config.getBannerWidth()));
            config.setNativeBannerHeight(json.optDouble("nativeBannerHeight", config.getBannerHeight()));
            config.setNativeBannerFullScreen(json.optBoolean("nativeBannerFullScreen", config.getBannerFullScreen()));
            config.setNativeBannerAlpha(json.optDouble("nativeBannerAlpha", 1.0));

            config.setSelfRenderPos(json.optString("selfRenderPos", AdConfigModel.Position.TOP.name()));
            config.setSelfRenderAlign(json.optString("selfRenderAlign", AdConfigModel.Align.LEFT.name()));
            config.setSelfRenderMarginX(json.optInt("selfRenderMarginX", 0));
            config.setSelfRenderMarginY(json.optInt("selfRenderMarginY", 0));
            config.setSelfRender2Pos(json.optString("selfRender2Pos", AdConfigModel.Position.TOP.name()));
            config.setSelfRender2Align(json.optString("selfRender2Align", AdConfigModel.Align.LEFT.name()));
            config.setSelfRender2MarginX(json.optInt("selfRender2MarginX", 0));
            config.setSelfRender2MarginY(json.optInt("selfRender2MarginY", 0));
            config.setSelfRenderSize(json.optInt("selfRenderSize", 75));
            config.setSelfRenderAlpha(json.optDouble("selfRenderAlpha", 1.0));
            config.setSelfRenderRefreshSecond(json.optInt("selfRenderRefreshSecond", 15));
            config.setSelfRender2RefreshSecond(json.optInt("selfRender2RefreshSecond", 60));
            config.setSkipRewardCount(json.optInt("skipRewardCount", 0));

            config.setFeedPos(json.optString("feedPos", AdConfigModel.Position.CENTER.name()));
            config.setFeedMargin(json.optInt("feedMargin", 0));
            config.setFeedAutoCloseSecond(json.optDouble("feedAutoCloseSecond", 0.0));

            // optString gives an empty string for a missing key, so the scene config is set only
            // when one is present and non-empty.
            if (!TextUtils.isEmpty(json.optString("sceneConfig"))) {
                config.setSceneConfig(JsonUtil.parse(json.optString("sceneConfig")));
            }
            // This runs last, so its values win for any key also read above. Banner refresh
            // seconds and feedAutoCloseSecond are set twice, with equal defaults.
            applyAdConfig(config, json);
        } catch (Exception e) {
            AdLog.e(TAG, "htgm加载失败", e);
        }
        return config;
    }

    /**
     * Unlike applyAdConfig, only keys present in json change the model. The exceptions are the
     * width, height and full-screen of banner2, banner3 and the native banner, which are
     * re-derived from the main banner when absent. Example: a json holding only bannerWidth 320
     * sets bannerWidth, banner2Width, banner3Width and nativeBannerWidth all to 320.
     */
    public static void applyExtraConfig(AdConfigModel config, JSONObject json) {
        // The five main unit ids change only when FeatureSwitch allows it. The other unit ids
        // below are applied whenever present.
        if (FeatureSwitch.allowUnitIdOverride()) {
            if (json.has("bannerUnitId")) config.setBannerUnitId(json.optString("bannerUnitId"));
            if (json.has("insertUnitId")) config.setInsertUnitId(json.optString("insertUnitId"));
            if (json.has("interFullUnitId")) config.setInterFullUnitId(json.optString("interFullUnitId"));
            if (json.has("rewardUnitId")) config.setRewardUnitId(json.optString("rewardUnitId"));
            if (json.has("splashUnitId")) config.setSplashUnitId(json.optString("splashUnitId"));
        }

        if (json.has("feedUnitId")) config.setFeedUnitId(json.optString("feedUnitId"));
        if (json.has("selfRenderUnitId")) config.setSelfRenderUnitId(json.optString("selfRenderUnitId"));
        if (json.has("selfRender2UnitId")) config.setSelfRender2UnitId(json.optString("selfRender2UnitId"));
        if (json.has("banner2UnitId")) config.setBanner2UnitId(json.optString("banner2UnitId"));
        if (json.has("nativeBannerUnitId")) config.setNativeBannerUnitId(json.optString("nativeBannerUnitId"));
        if (json.has("nativeBanner2UnitId")) config.setNativeBanner2UnitId(json.optString("nativeBanner2UnitId"));

        if (json.has("bannerWidth"))
            config.setBannerWidth(json.optDouble("bannerWidth"));
        if (json.has("bannerHeight"))
            config.setBannerHeight(json.optDouble("bannerHeight"));
        if (json.has("bannerDelay"))
            config.setBannerDelay(json.optInt("bannerDelay"));
        if (json.has("bannerRefreshSecond"))
            config.setBannerRefreshSecond(json.optInt("bannerRefreshSecond"));
        if (json.has("banner2RefreshSecond"))
            config.setBanner2RefreshSecond(json.optInt("banner2RefreshSecond"));
        if (json.has("banner3RefreshSecond"))
            config.setBanner3RefreshSecond(json.optInt("banner3RefreshSecond"));
        if (json.has("nativeBannerRefreshSecond"))
            config.setNativeBannerRefreshSecond(json.optInt("nativeBannerRefreshSecond"));

        if (json.has("bannerPos"))
            config.setBannerPos(json.optString("bannerPos"));
        if (json.has("bannerAlign"))
            config.setBannerAlign(json.optString("bannerAlign"));
        if (json.has("bannerMargin"))
            config.setBannerMargin(json.optInt("bannerMargin"));
        if (json.has("bannerFullScreen"))
            config.setBannerFullScreen(json.optBoolean("bannerFullScreen"));

        if (json.has("banner2Pos"))
            config.setBanner2Pos(json.optString("banner2Pos"));
        if (json.has("banner2Align"))
            config.setBanner2Align(json.optString("banner2Align"));
        if (json.has("banner2Margin"))
            config.setBanner2Margin(json.optInt("banner2Margin"));
        // This comes after the bannerWidth update above, so the fallback picks up a bannerWidth
        // changed by the same json.
        if (json.has("banner2Width"))
            config.setBanner2Width(json.optDouble("banner2Width"));
        else config.setBanner2Width(config.getBannerWidth());
        if (json.has("banner2Height"))
            config.setBanner2Height(json.optDouble("banner2Height"));
        else config.setBanner2Height(config.getBannerHeight());
        if (json.has("banner2FullScreen"))
            config.setBanner2FullScreen(json.optBoolean("banner2FullScreen"));
        else
            config.setBanner2FullScreen(config.getBannerFullScreen());

        if (json.has("banner3Pos")) config.setBanner3Pos(json.optString("banner3Pos"));
        if (json.has("banner3Align")) config.setBanner3Align(json.optString("banner3Align"));
        if (json.has("banner3Margin")) config.setBanner3Margin(json.optInt("banner3Margin"));
        if (json.has("banner3Width")) config.setBanner3Width(json.optDouble("banner3Width"));
        else config.setBanner3Width(config.getBannerWidth());
        if (json.has("banner3Height")) config.setBanner3Height(json.optDouble("banner3Height"));
        else config.setBanner3Height(config.getBannerHeight());
        if (json.has("banner3FullScreen")) config.setBanner3FullScreen(json.optBoolean("banner3FullScreen"));
        else
            config.setBanner3FullScreen(config.getBannerFullScreen());

        if (json.has("nativeBannerPos"))
            config.setNativeBannerPos(json.optString("nativeBannerPos"));
        if (json.has("nativeBannerAlign"))
            config.setNativeBannerAlign(json.optString("nativeBannerAlign"));
        if (json.has("nativeBannerMargin"))
            config.setNativeBannerMargin(json.optInt("nativeBannerMargin"));
        if (json.has("nativeBannerWidth"))
            config.setNativeBannerWidth(json.optDouble("nativeBannerWidth"));
        else config.setNativeBannerWidth(config.getBannerWidth());
        if (json.has("nativeBannerHeight"))
            config.setNativeBannerHeight(json.optDouble("nativeBannerHeight"));
        else config.setNativeBannerHeight(config.getBannerHeight());
        if (json.has("nativeBannerFullScreen"))
            config.setNativeBannerFullScreen(json.optBoolean("nativeBannerFullScreen"));
        else
            config.setNativeBannerFullScreen(config.getBannerFullScreen());
        if (json.has("nativeBannerAlpha"))
            config.setNativeBannerAlpha(json.optDouble("nativeBannerAlpha"));

        if (json.has("selfRenderPos"))
            config.setSelfRenderPos(json.optString("selfRenderPos"));
        if (json.has("selfRenderAlign"))
            config.setSelfRenderAlign(json.optString("selfRenderAlign"));
        if (json.has("selfRenderMarginX"))
            config.setSelfRenderMarginX(json.optInt("selfRenderMarginX"));
        if (json.has("selfRenderMarginY"))
            config.setSelfRenderMarginY(json.optInt("selfRenderMarginY"));
        if (json.has("selfRenderSize"))
            config.setSelfRenderSize(json.optInt("selfRenderSize"));
        if (json.has("selfRenderAlpha"))
            config.setSelfRenderAlpha(json.optDouble("selfRenderAlpha"));
        if (json.has("selfRenderRefreshSecond"))
            config.setSelfRenderRefreshSecond(json.optInt("selfRenderRefreshSecond"));
        if (json.has("skipRewardCount"))
            config.setSkipRewardCount(json.optInt("skipRewardCount"));
        if (json.has("selfRender2Pos"))
            config.setSelfRender2Pos(json.optString("selfRender2Pos"));
        if (json.has("selfRender2Align"))
            config.setSelfRender2Align(json.optString("selfRender2Align"));
        if (json.has("selfRender2MarginX"))
            config.setSelfRender2MarginX(json.optInt("selfRender2MarginX"));
        if (json.has("selfRender2MarginY"))
            config.setSelfRender2MarginY(json.optInt("selfRender2MarginY"));
        if (json.has("selfRender2RefreshSecond"))
            config.setSelfRender2RefreshSecond(json.optInt("selfRender2RefreshSecond"));

        if (json.has("feedPos"))
            config.setFeedPos(json.optString("feedPos"));
        if (json.has("feedMargin"))
            config.setFeedMargin(json.optInt("feedMargin"));
        if (json.has("feedAutoCloseSecond"))
            config.setFeedAutoCloseSecond(json.optDouble("feedAutoCloseSecond"));
    }

    /**
     * Every failure path still runs callback: a transport error, a non-200 code, a null body, or
     * an exception while handling. Unlike updateRemoteConfig, callback is not checked for null
     * here.
     */
    public static void updateRemoteConfigByCdn(Context context, VoidCallback callback) {
        // The path is built from channel and htAppId. Example: channel "abc" and htAppId 12 give
        // /gmconfig/abc_12.json.
        var request = new ApiRequest(HttpMethod.GET, "/gmconfig/" + channel + "_" + htAppId + ".json");
        HTApiClient.getInstance().sendAsyncRequest(request, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest request, Exception e) {
                AdLog.logError("updateRemoteConfigAsyncByCdn fail", e);
                callback.run();
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                try {
                    if (response.getCode() != 200) {
                        AdLog.log("updateRemoteConfigAsyncByCdn fail, code=" + response.getCode());
                        callback.run();
                        return;
                    }
                    if (response.getBody() != null) {
                        handleRemoteConfig(context, callback, new String(response.getBody()));
                    } else {
                        AdLog.log("updateRemoteConfigAsyncByCdn fail, body is null");
                        callback.run();
                    }
                } catch (Throwable e) {
                    AdLog.logError("unknown error", e);
                    callback.run();
                }
            }
        });
    }

    public static void updateRemoteConfigNoForce(Context context, VoidCallback callback) {
        updateRemoteConfig(context, callback, Boolean.FALSE);
    }

    /**
     * The dev channel never contacts the server. callback runs at once, and reviewing keeps its
     * current value.
     */
    public static void updateRemoteConfig(Context context, VoidCallback callback, Boolean force) {
        if (channel != null && channel.equals("dev")) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        HTApiClient.getInstance().asyncPost("/track/getConfig", new HashMap<>(), new HTApiCallback() {
            @Override
            public void onSuccess(String data) {
                handleRemoteConfig(context, callback, data);
            }

            @Override
            public void onFail(String error) {
                Log.d(getTag(), "getRemoteConfig fail: " + error);
                // Only a forced fetch falls back to reviewing on failure, and the value is
                // persisted for later starts. A non-forced failure leaves reviewing unchanged.
                if (force) {
                    reviewing = true;
                    PrefsUtil.putBoolean(context, "KEY_REVIEWING", true);
                }
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    public static void handleRemoteConfig(Context context, VoidCallback callback, String data) {
        parseRemoteConfig(context, callback, data);
    }

    /**
     * A missing KEY_REVIEWING counts as true and a missing KEY_SKIP_ANTI_ADDICT as false. Both are
     * written to prefs as well as to the static fields.
     */
    public static void parseRemoteConfig(Context context, VoidCallback callback, String data) {
        AdLog.d(TAG, "parseRemoteConfig: " + data);
        var json = JsonUtil.parse(data);
        var newReviewing = json.optBoolean("KEY_REVIEWING", true);
        var newSkipAntiAddict = json.optBoolean("KEY_SKIP_ANTI_ADDICT", false);
        reviewing = newReviewing;
        skipAntiAddict = newSkipAntiAddict;
        PrefsUtil.putBoolean(context, "KEY_REVIEWING", newReviewing);
        PrefsUtil.putBoolean(context, "KEY_SKIP_ANTI_ADDICT", newSkipAntiAddict);

        // This is recomputed on every remote config, so a later config can turn ads off again.
        adEnabled = !newReviewing && FeatureSwitch.isAdEnabled();
        // applyAdConfig first resets missing keys to their defaults. The extra config below then
        // changes only the keys it actually contains.
        applyAdConfig(config, json);
        // optString gives an empty string for missing ts and ak. td and tcd fall back to 500 when
        // missing.
        timestamp = json.optString("ts");
        timeoutDelay = json.optLong("td", 500);
        timeoutCoolDown = json.optLong("tcd", 500);
        timingSwitch = json.optBoolean("tsr", true);
        accessKey = json.optString("ak");
        var extraConfig = json.optString("adExtraConfig");
        if (!TextUtils.isEmpty(extraConfig)) {
            applyExtraConfig(config, JsonUtil.parse(extraConfig));
        }

        // A present but empty adSceneConfig leaves the existing scene config untouched.
        var sceneConfig = json.optString("adSceneConfig");
        if (!TextUtils.isEmpty(sceneConfig)) {
            config.setSceneConfig(JsonUtil.parse(sceneConfig));
        }
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Failures are only logged. The city is stored in prefs and in the static field whenever it is
     * non-empty. A remote config reload happens only when reload is true and the city differs from
     * the stored one. On first run the stored value is empty, so any city counts as changed.
     */
    public static void updateCity(Context context, boolean reload) {
        var request = new Request.Builder().url("https://api.bilibili.com/x/web-interface/zone").get().build();
        var httpClient = HTApiClient.getInstance().getClient();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@Nullable Call call, @Nullable IOException e) {
                AdLog.e(getTag(), "updateCity fail.", e);
            }

            @Override
            public void onResponse(@Nullable Call call, @Nullable Response response) throws IOException {
                if (response.body() == null) {
                    return;
                }
                var json = JsonUtil.parse(response.body().string());
                var data = json.optJSONObject("data");
                if (data != null) {
                    var cityName = data.optString("city");
                    AdLog.d(getTag(), "city: " + cityName);
                    // An empty city leaves both the stored and the static city unchanged.
                    if (TextUtils.isEmpty(cityName)) {
                        return;
                    }
                    var previousCity = PrefsUtil.getString(context, "KEY_CITY", "");
                    PrefsUtil.putString(context, "KEY_CITY", cityName);
                    AdConfig.city = cityName;
                    if (!cityName.equals(previousCity)) {
                        if (reload) {
                            updateRemoteConfig(context, () -> onCityChanged(), Boolean.FALSE);
                        }
                    }
                }
            }

            // Nothing to do once the config has been reloaded for the new city.
            public static void onCityChanged() {

            }
        });
    }
}
