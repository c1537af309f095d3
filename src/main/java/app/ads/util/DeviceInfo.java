/*
 * Gathers device and app facts from Android's settings, telephony and package services, each as a
 * static lookup on the given context. Lookups that can fail fall back to defaults. The IMEI
 * becomes empty text on any runtime error, and the version name and code become empty text and 0
 * when the package is not found.
 */
package app.ads.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device and app facts sent with every API request.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Empty when the phone-state permission is missing.
     */
    public static String getImei(Context context) {
        try {
            // Without the phone-state permission, getImei throws SecurityException, a
            // RuntimeException, which lands in the catch.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static Integer getScreenOrientation(Context context) {
        // Returns a Configuration orientation constant, e.g. 1 for portrait and 2 for landscape.
        return context.getResources().getConfiguration().orientation;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Integer getVersionCode(Context context) {
        try {
            // Reads the int versionCode field, which is boxed to Integer here.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getOsVersion(Context context) {
        // The context is unused here; for example, release 13 gives "Android 13".
        return "Android " + Build.VERSION.RELEASE;
    }

    public static boolean isDebuggable(Context context) {
        // True when the FLAG_DEBUGGABLE bit is set, which the manifest's debuggable attribute
        // controls.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
