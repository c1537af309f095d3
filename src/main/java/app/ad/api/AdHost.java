package app.ad.api;

import android.app.Activity;
import android.app.Application;

/**
 * 广告上下文接口.
 * 为广告系统提供运行所需的环境和组件.
 */
public interface AdHost {

    /**
     * 获取应用级别的Application实例.
     *
     * @return 应用程序级别的Application实例
     */
    Application getApplication();

    /**
     * 验证指定的Activity是否允许展示广告.
     *
     * @param activity 需要验证的Activity实例
     * @return true表示允许展示广告, false表示不允许展示广告
     */
    boolean isActivityAllowed(Activity activity);

    /**
     * 获取Banner广告控制器实例.
     *
     * @return Banner广告控制器
     */
    BannerController getRewardAd();

    /**
     * 获取音频广告处理器实例.
     *
     * @return Music广告处理器
     */
    AdTypeHandler getMusicAd();

    /**
     * 检查指定类型的广告是否启用.
     *
     * @param adType 广告类型标识
     * @return true表示启用该类型广告, false表示禁用该类型广告
     */
    boolean isAdTypeEnabled(Integer adType);


    /**
     * This switch is part of the host contract, next to the ad accessors.
     */
    void setLogEnabled(boolean enabled);


    /**
     * Despite its name, this returns a RewardAdController, with load, reportAdRequest and a reward
     * check.
     */
    RewardAdController getNativeAd();
}
