package app.ad.api;

/**
 * Insert and full-video ad control.
 */
public interface InterstitialController {

    /**
     * Hands the status of the last tracked show to the report loop.
     */
    void reportAdRequest();

    /**
     * Shows the loaded ad, or loads one and shows it when it arrives.
     */
    void showAd();

    boolean isAdReady();

    void loadAd(boolean isShowWhenLoadFinished);

    void onAdLeave();

    void destroy();
}
