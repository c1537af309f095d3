/*
 * Builds and shows, right from the constructor, a draggable floating popup whose button opens the
 * introduce dialog through AdShowHelper. Its vertical edge and side come from AdConfig.privacyPos
 * and privacyAlign, shifted by privacyMargin.
 */
package ad.display;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ht.adsdk.core.FixedResourceIds;
import com.ht.adsdk.core.config.AdConfig;
import com.ht.adsdk.core.config.AdConfigModel;

import app.ad.api.AdEventListener;

import app.ads.util.AdDialogCallback;
import app.ads.util.DensityUtils;

import helper.AdShowHelper;

import app.ui.popup.PopupBuilder;

import floatcallback.PopupViewBinder;

public class PrivacyPopup implements AdEventListener {

    public boolean popupShown = false;
    public Activity activity;

    public PrivacyPopup(Activity activity) {
        this.activity = activity;
        // The popup is shown during construction, so activity must already be usable here.
        onAdLoaded();
    }

    @Override
    public void onAdLoaded() {
        // The margin is in dp, and each branch adds a fixed shift before conversion: a margin of
        // 10 gives an offset of 40 dp at TOP, -15 dp at CENTER and -40 dp otherwise.
        float margin = AdConfig.privacyMargin.floatValue();
        int yOffset;
        int gravity;
        // Positions are matched against enum names; any other value, null included, falls through
        // to the bottom branch.
        if (AdConfigModel.Position.TOP.name().equals(AdConfig.privacyPos)) {
            yOffset = DensityUtils.dpToPx(activity, margin + 30);
            DensityUtils.dpToPx(activity, margin + 55);
            DensityUtils.dpToPx(activity, margin + 80);
            // Only RIGHT aligns right; every other value, null included, gives LEFT.
            if (AdConfigModel.Align.RIGHT.name().equals(AdConfig.privacyAlign)) {
                gravity = Gravity.TOP | Gravity.RIGHT;
            } else {
                gravity = Gravity.TOP | Gravity.LEFT;
            }
        } else if (AdConfigModel.Position.CENTER.name().equals(AdConfig.privacyPos)) {
            yOffset = DensityUtils.dpToPx(activity, margin - 25);
            DensityUtils.dpToPx(activity, margin);
            DensityUtils.dpToPx(activity, margin + 25);
            if (AdConfigModel.Align.RIGHT.name().equals(AdConfig.privacyAlign)) {
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            } else {
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            }
        } else {
            yOffset = DensityUtils.dpToPx(activity, margin - 50);
            DensityUtils.dpToPx(activity, margin - 25);
            DensityUtils.dpToPx(activity, margin);
            if (AdConfigModel.Align.RIGHT.name().equals(AdConfig.privacyAlign)) {
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
            } else {
                gravity = Gravity.BOTTOM | Gravity.LEFT;
            }
        }
        // The x offset is 0, so only yOffset moves the popup away from the edge chosen by gravity.
        PopupBuilder.with(activity)
                .setLayout(FixedResourceIds.LayoutRes.com_ht_adsdk_layout_privacy, new PopupViewBinder() {
                    @Override
                    public void bind(View view) {
                        View button = view.findViewById(FixedResourceIds.IdRes.com_ht_adsdk_btn_introduce);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdShowHelper.showIntroduceDialog(activity, new AdDialogCallback.Listener() {
                                    @Override
                                    public void onPrivacyAccepted() {

                                    }
                                }, true);
                            }
                        });
                    }
                })
                .setDraggable(true)
                .setTag("shiling")
                .setSnapPattern(floatenums.SnapPattern.RESULT_HORIZONTAL)
                .setGravity(gravity, 0, yOffset)
                .show();
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void destroy() {
        // Only the reference is cleared; the popup shown by onAdLoaded is not closed here.
        activity = null;
    }
}
