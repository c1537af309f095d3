package com.ht.adsdk.ya;

import android.os.Bundle;
import android.os.Message;

import com.ht.adsdk.core.config.AdConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.api.AdHost;
import app.ad.api.MessageScheduler;
import app.ads.util.ComplexAds;

/**
 * The calls a game makes: reward videos and scene triggers.
 */
public class Ads {
    public static AdHost host;
    public static MessageScheduler scheduler;
    /**
     * The game's arguments of the last reward video, handed back through AdsListener.
     */
    public static List<String> rewardArgs;
    public static String currScene;
    public static final Map<String, Integer> sceneCounter = new HashMap<>();

    public static void init(AdHost adHost, MessageScheduler messageScheduler) {
        host = adHost;
        scheduler = messageScheduler;
    }

    /**
     * Shows a reward video for the user; it loads first when none is ready.
     */
    public static void showRewardVideo(List<String> args) {
        rewardArgs = args;
        host.getNativeAd().setAutoPlay(true);
    }

    /**
     * Counts the scene's triggers and queues the ad type that the scene config gives for this
     * count. The dev channel also toasts the scene.
     */
    public static void triggerScene(String scene) {
        currScene = scene;
        if (AdConfig.isDevMode) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("scene", scene);
            message.setData(bundle);
            message.what = 28;
            scheduler.sendMessage(message, 0);
        }
        int count = sceneCounter.getOrDefault(scene, 0) + 1;
        sceneCounter.put(scene, count);
        int adType = ComplexAds.getComplexAd(scene, count, sceneCounter);
        if (adType != 0) {
            host.getMusicAd().loadAd(adType);
        }
    }

    public static String getCurrScene() {
        return currScene;
    }

    public static void showComplexAd(int adType) {
        host.isAdTypeEnabled(adType);
    }
}
