package app.ad.api;

/**
 * 广告控制接口.
 */
public interface AdController {

    /**
     * 加载广告
     */
    void load();

    /**
     * 显示广告
     */
    void show();

    /**
     * 检查广告是否准备就绪
     * @return 如果广告已准备好显示则返回true，否则返回false
     */
    boolean isReady();

    /**
     * 关闭广告
     */
    void dismiss();

    /**
     * 获取广告当前状态
     * @return 广告状态码
     */
    int getState();

    /**
     * 设置是否静音
     */
    void setMuted(boolean muted);

    /**
     * 检查广告是否正在播放
     * @return 如果广告正在播放则返回true，否则返回false
     */
    boolean isPlaying();

    /**
     * 销毁广告资源
     */
    void destroy();

    /**
     * These two form a pair. The interface fixes no order between them and load, show or destroy.
     */
    void pause();

    void resume();
}
