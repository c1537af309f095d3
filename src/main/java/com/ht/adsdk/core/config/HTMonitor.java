package com.ht.adsdk.core.config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide ad state: counters, the last ad trigger and the times of ad events, in milliseconds.
 */
public class HTMonitor {

    /**
     * Ads on screen now. The ad timer and the follow-up triggers wait while it is above zero.
     */
    public static final AtomicInteger showingAdCount = new AtomicInteger();
    public static final AtomicInteger nativeVideoPopShowCount = new AtomicInteger();

    /**
     * The ad type that AdController.isAdTypeEnabled ran last; 0 once its follow-up has run.
     */
    public static int lastAdTrigger;
    public static int tickCount;
    public static int rewardTickCount;
    public static long trackTotal;

    public static long sdkInitTime;
    public static long lastStatusTime;
    public static long lastReportTime;
    public static long lastDismissTime;
    public static long lastAdCloseTime;
    public static long rewardTimestamp;
    public static long adExitTime;
    public static long adShowTime;

    public static boolean waitingForAd;
    public static boolean adShowing;
    public static boolean nativeVideoShowing;
    public static boolean running;

    public static void start() {
        running = true;
    }

    public static boolean isRunning() {
        return running;
    }

    public static void setAdShowing(boolean showing) {
        adShowing = showing;
    }

    public static void startPostNativeVideoShow(boolean showing) {
        nativeVideoShowing = showing;
    }

    /**
     * Timing ads run while the remote timing switch is on and timingInterPeriod seconds have passed
     * since the last reward video closed.
     */
    public static boolean isRewardTimingEnabled() {
        return AdConfig.timingSwitch
                && System.currentTimeMillis() - lastAdCloseTime >= AdConfig.config.getTimingInterPeriod() * 1000L;
    }
}
