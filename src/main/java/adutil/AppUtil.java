package adutil;

import android.app.Application;

import com.ht.adsdk.core.config.AdConfig;

public class AppUtil {

    /**
     * True once the SDK's config is initialised in this process; false when the app has just been
     * launched.
     */
    public static boolean isInitialized(Application application) {
        return AdConfig.config != null;
    }
}
