package app.ad.api;

/**
 * Banner ad control.
 */
public interface BannerController {

    /**
     * Hands the status of the last tracked show to the report loop.
     */
    void show();

    void load();

    boolean prepare();

    boolean isLoaded();

    void hide();

    void refresh();

    void destroy();
}
