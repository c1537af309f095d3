package app.ad.api;

/**
 * Runs an ad type of the AdController.isAdTypeEnabled table.
 */
public interface AdTypeHandler {

    void loadAd(Integer adType);

    void onResume();

    void onPause();

    void destroy();
}
