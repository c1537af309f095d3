package app.ad.api;

/**
 * Second banner slot, which follows the activity's pause and resume.
 */
public interface AdBannerBase {

    boolean isEnabled();

    boolean isShowing();

    void onReload();

    void onShow();

    void onHide();

    void onTick(long currentTime);

    void onRefresh();

    void destroy();

    void pause();

    void resume();
}
