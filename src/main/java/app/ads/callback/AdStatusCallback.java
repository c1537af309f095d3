package app.ads.callback;

/**
 * What a banner kind tells AdController.
 */
public interface AdStatusCallback {

    /**
     * An ad was shown.
     */
    void onAdShow();

    /**
     * The kind is set up and joins the banner rotation.
     */
    void onAdLoaded();

    /**
     * The ad was closed or failed.
     */
    void onAdClose();

    /**
     * An ad arrived and is on screen.
     */
    void onAdRender();
}
