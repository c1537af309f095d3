package adutil;

import android.app.Application;

import app.ads.util.PrefsUtil;

public class AppUtil {

    /**
     * True once the SDK was initialised on an earlier launch, so false on the first launch.
     */
    public static boolean isInitialized(Application application) {
        return PrefsUtil.getBoolean(application, "KEY_ACTIVE", false);
    }
}
