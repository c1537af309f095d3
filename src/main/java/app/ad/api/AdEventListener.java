package app.ad.api;

/**
 * 广告加载事件监听器.
 */
public interface AdEventListener {
    /**
     * 广告加载成功时回调
     */
    void onAdLoaded();

    /**
     * 广告展示时回调
     */
    void onAdShown();

    /**
     * 广告加载失败时回调
     */
    void onAdFailed();

    /**
     * 销毁监听器
     */
    void destroy();
}
