package app.ad.api;

/**
 * Native banner ad control.
 */
public interface FlowAdController {

    /**
     * Hands the status of the last tracked show to the report loop.
     */
    void reportAdRequest();

    /**
     * Requests a new ad, shown when it arrives.
     */
    void refreshAd();

    boolean isAdReady();

    void close();

    void pause();

    void resume();

    void destroy();
}
