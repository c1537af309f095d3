package app.ads.model;

/**
 * Ad kinds as the tracker and the report loop name them.
 */
public class AdType {

    public enum AdFormatKind {
        SPLASH,
        BANNER,
        INSERT,
        FULL_VIDEO,
        REWARD_VIDEO,
        NATIVE_XXL,
        NATIVE_BANNER
    }
}
