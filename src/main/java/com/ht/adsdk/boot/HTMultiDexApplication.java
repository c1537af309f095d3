/*
 * Applies the same ad SDK lifecycle wiring as HTApplication, but extends MultiDexApplication:
 * bootstrap install and AdController init happen in attachBaseContext, attach with the
 * createConfig listener happens in onCreate, and detach happens in onTerminate.
 */
package com.ht.adsdk.boot;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import bootstrap.AdSdkBootstrap;

import app.ad.listener.ActivityAdListener;

import game.ads.control.AdController;

public class HTMultiDexApplication extends MultiDexApplication {
    public static final String TAG = "HT_AD_" + HTMultiDexApplication.class.getSimpleName();


    public ActivityAdListener createConfig() {
        return new ActivityAdListener();
    }

    @Override
    public void attachBaseContext(Context base) {
        // super must run first because MultiDexApplication installs the secondary dex files there,
        // so their classes can be loaded before the SDK calls below.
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
