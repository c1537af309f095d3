package app.ad.api;

/**
 * 广告状态监听器.
 */
public interface AdStateListener {

    /**
     * 广告打开事件
     */
    void onOpen();

    /**
     * 广告关闭事件
     */
    void onClose();

    /**
     * 检查广告状态是否激活
     */
    boolean isActive();

    /**
     * 销毁监听器
     */
    void destroy();
}
