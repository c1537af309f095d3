package app.ads.util;

/**
 * Build switches of the SDK: ads, the ad timer and unit id overrides from the remote extra config
 * are all on in this build.
 */
public class FeatureSwitch {

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isAdEnabled() {
        return true;
    }

    public static boolean allowUnitIdOverride() {
        return true;
    }
}
