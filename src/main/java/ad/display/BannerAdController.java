/*
 * Decides at construction whether the banner slot is enabled and, if so, posts message 17 with no
 * delay through the shared MessageDispatcher. Of the AdBannerBase callbacks, only pause and resume
 * change state, by toggling the resumed flag.
 */
package ad.display;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ht.adsdk.core.config.AdConfig;

import app.ad.api.AdBannerBase;

import app.ads.stats.MessageDispatcher;

public class BannerAdController implements AdBannerBase {

    public static final String TAG = "HT_AD_" + BannerAdController.class.getSimpleName();

    public Activity activity;
    public FrameLayout container;
    public String slotId;
    public boolean enabled;
    /**
     * Starts true and changes only in pause and resume, and both do nothing while enabled is
     * false.
     */
    public boolean resumed = true;

    public BannerAdController(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
        updateEnabled();
        if (enabled){
            MessageDispatcher.getInstance().sendEmptyMessage(17,0L);
        }
    }

    public final void clearState() {

    }

    /**
     * Enabled needs both a non-empty slotId and the config's getShowBanner2 flag. The constructor
     * calls this before deciding whether to post its message, so a later call does not post it
     * again.
     */
    public final void updateEnabled() {
        if (TextUtils.isEmpty(slotId) || !AdConfig.config.getShowBanner2()) {
            enabled = false;
        } else {
            enabled = true;
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onTick(long currentTime) {

    }

    @Override
    public void onRefresh() {

    }

    public final void clearContainer() {
        container.removeAllViews();
    }

    @Override
    public void destroy() {
        activity = null;
    }

    @Override
    public void pause() {
        if (enabled) {
            resumed = false;
        }
    }

    @Override
    public void resume() {
        if (enabled) {
            resumed = true;
        }
    }
}
