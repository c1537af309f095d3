package app.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ht.adsdk.core.config.AdConfig;

/**
 * The SDK's stored flags and values, in one preferences file.
 */
public class PrefsUtil {
    public static final String PREFS_NAME = "ht_adsdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isPrivacyAgreed(Context context) {
        return getBoolean(context, "KEY_PRIVACY", false);
    }

    /**
     * True once the data step has unpacked the bundled data, so later launches skip the storage
     * request.
     */
    public static boolean isStorageGranted(Context context) {
        return getBoolean(context, "KEY_UNZIP_DATA", false);
    }

    public static boolean isRestricted(Context context) {
        return getBoolean(context, "KEY_RESTRICTED", false);
    }

    /**
     * Restores the anti-addiction flag that the last remote config stored, so a launch whose fetch
     * fails keeps it. reviewing changes only through the remote config.
     */
    public static void beforeSdkInit(Context context) {
        AdConfig.skipAntiAddict = getBoolean(context, "KEY_SKIP_ANTI_ADDICT", false);
    }

    /**
     * Marks the SDK as initialised once, which AdConfig.initConfig reads back as isActive.
     */
    public static void afterSdkInit(Context context) {
        putBoolean(context, "KEY_ACTIVE", true);
    }
}
