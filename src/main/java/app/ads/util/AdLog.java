/*
 * Wraps android.util.Log so that debug, info and error lines are written only while AdConfig.debug
 * is true. The flag is read on every call, so switching it takes effect at once. The many one-line
 * aliases all funnel into d or e, and they use the SDK tag built from the config prefix when no
 * tag is given.
 */
package app.ads.util;

import android.util.Log;

import com.ht.adsdk.core.config.AdConfig;

import app.ads.model.AppConfig;

/**
 * The SDK's log lines. Each one is written only while AdConfig.debug is on, which
 * AdHost.setLogEnabled switches.
 */
public class AdLog {
    public static final String TAG = AppConfig.LOG_TAG_PREFIX + "SDK";

    public static void d(String tag, String msg) {
        if (AdConfig.debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (AdConfig.debug) {
            Log.e(tag, msg, e);
        }
    }

    /**
     * Logs at info level under the fixed SDK tag; no other method routes here.
     */
    public static void i(String msg) {
        if (AdConfig.debug) {
            Log.i(TAG, msg);
        }
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logMessage(String msg) {
        d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * Both error and logError log at error level under the SDK tag with the throwable's stack.
     */
    public static void error(String msg, Throwable e) {
        e(TAG, msg, e);
    }

    public static void logError(String msg, Throwable e) {
        e(TAG, msg, e);
    }
}
