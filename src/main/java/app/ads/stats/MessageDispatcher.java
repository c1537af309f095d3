/*
 * Routes integer-coded messages onto the Android main thread and turns each code into one call on
 * the ad objects held by AdController. Callers go through sendMessage or sendEmptyMessage, which
 * pass the message to a Handler bound to the main Looper. When the delay passes, that Handler
 * calls handleMessage, whose switch picks the action by message.what. A few codes also read extras
 * from the message Bundle, and codes with no case are consumed without effect.
 */
package app.ads.stats;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.ya.Ads;

import app.ad.api.MessageScheduler;

import game.ads.control.AdController;

/**
 * 消息调度者
 */
public class MessageDispatcher implements MessageScheduler {

    /**
     * Eagerly created shared instance, returned by getInstance.
     */
    public static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public Handler handler;

    public MessageDispatcher() {
        // Bound to the main Looper, so handleMessage runs on the UI thread no matter which thread
        // posts, which case 28 needs to show its Toast.
        handler = new Handler(Looper.getMainLooper(), message -> handleMessage(message));
    }

    @Override
    public void sendMessage(Message message, long delay) {
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    public void sendEmptyMessage(int message, long delay) {
        // Sends only the code with no Bundle, so it suits codes whose cases read no extras; cases
        // 27 and 28 read theirs from getData.
        handler.sendEmptyMessageDelayed(message, delay);
    }

    /**
     * Returning true consumes every message, unknown codes included, so the Handler's own
     * handleMessage never runs.
     */
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 6:
                AdController.getInstance().showNextBanner();
                break;
            case 41: // 加载feed广告
                AdController.getInstance().getFeedAd().reportAdRequest();
                break;
            case 42: // 加载开屏广告
                AdController.getInstance().getSplashAd().reportAdRequest();
                break;
            // Codes 46 and 29 both show the feed ad, as 47 and 30 both show the splash ad.
            case 46:
                AdController.getInstance().getFeedAd().showAd();
                break;
            case 47:
                AdController.getInstance().getSplashAd().showAd();
                break;
            case 29:
                AdController.getInstance().getFeedAd().showAd();
                break;
            case 30:
                AdController.getInstance().getSplashAd().showAd();
                break;
            case 17:
                AdController.getInstance().getRewardAd().hide();
                break;
            case 33:
                AdController.getInstance().getRewardAd().show();
                break;
            case 32:
                AdController.getInstance().getRewardAd().load();
                break;
            case 37:
                AdController.getInstance().getRewardAd().refresh();
                break;
            case 19:
                AdController.getInstance().isAdTypeEnabled(AdConfig.config.getEnterAdType());
                break;
            case 43:
                // 加载视频广告
                AdController.getInstance().getNativeAd().reportAdRequest();
                break;
            case 31:
                AdController.getInstance().getNativeAd().setAutoPlay(false);
                break;
            case 51:
                // 加载原生广告
                AdController.getInstance().getNativeAd().load();
                break;
            case 48:
                // 加载流量广告
                AdController.getInstance().getFlowAd().reportAdRequest();
                break;
            case 49:
                // 加载流量插屏备份广告
                AdController.getInstance().getBackupFlowAd().reportAdRequest();
                break;
            case 53:
                // 关闭流量广告
                AdController.getInstance().getFlowAd().close();
                break;
            case 54:
                // 关闭流量广告 备份
                AdController.getInstance().getBackupFlowAd().close();
                break;
            case 28:
                // If the Bundle has no scene, getString gives null and the text shows null; the
                // Application context lets the Toast appear without an Activity.
                Toast.makeText(AdController.getInstance().getApplication(),
                                "触发场景: [" + message.getData().getString("scene") + "]",
                                Toast.LENGTH_SHORT).show();
                break;
            case 27:
                // Bundle.getInt returns 0 when adType is absent, so 0 is passed on in that case.
                Ads.showComplexAd(message.getData().getInt("adType"));
                break;
            case 45:
                AdController.getInstance().getCpAd().load();
                break;
            // Codes 39 and 38 both show the getCpAd ad, as 33 and 44 both show the reward ad.
            case 39:
                AdController.getInstance().getCpAd().show();
                break;
            case 38:
                AdController.getInstance().getCpAd().show();
                break;
            case 44:
                AdController.getInstance().getRewardAd().show();
                break;
            case 36:
                AdController.getInstance().getMusicAd().onPause();
                break;
            default:
                break;
        }
        return true;
    }

}
