package com.ht.adsdk;

import android.app.Activity;

import dialog.DialogCallback;

/**
 * The exit confirm of the game's screen: confirming ends the game's process.
 */
public class ExitCallback implements DialogCallback {
    private final Activity activity;

    public ExitCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCancel() {
    }
}
