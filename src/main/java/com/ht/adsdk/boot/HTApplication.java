/*
 * Wires the ad SDK into the process lifecycle: attachBaseContext installs AdSdkBootstrap and then
 * initializes the shared AdController, onCreate attaches that controller with the listener from
 * createConfig, and onTerminate detaches it.
 */
package com.ht.adsdk.boot;

import android.app.Application;
import android.content.Context;

import bootstrap.AdSdkBootstrap;

import app.ad.listener.ActivityAdListener;

import game.ads.control.AdController;

public class HTApplication extends Application {
    public static final String TAG = "HT_AD_" + HTApplication.class.getSimpleName();


    /**
     * Override point for a different listener; the code here calls it once, from onCreate, after
     * the controller was already initialized.
     */
    public ActivityAdListener createConfig() {
        return new ActivityAdListener();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AdSdkBootstrap.install(this);
        AdController.getInstance().init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AdController.getInstance().attach(this, createConfig());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AdController.getInstance().detach();
    }
}
