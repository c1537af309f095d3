/*
 * Turns an ad load request into message 27, with the ad type stored under "adType" in its bundle,
 * and sends it through MessageDispatcher only when AdController allows that type; the lifecycle
 * methods do nothing.
 */
package ad.display;

import android.os.Bundle;
import android.os.Message;

import app.ad.api.AdTypeHandler;

import app.ads.stats.MessageDispatcher;

import game.ads.control.AdController;

/**
 * 将广告加载请求转发给消息分发器
 */
public class AdDispatcher implements AdTypeHandler {

    @Override
    public void loadAd(Integer adType) {
        if (!AdController.getInstance().canShowAd(adType)) {
            return;
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        // Unboxing a null adType here would throw.
        bundle.putInt("adType", adType);
        message.setData(bundle);
        message.what = 27;
        MessageDispatcher.getInstance().sendMessage(message, 0);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {

    }
}
