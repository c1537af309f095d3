package app.ads.view;

import android.content.Context;
import android.graphics.Color;

import com.ht.adsdk.AdResources;

/**
 * The SDK's look for the download button of native ads: the EMUI button states, white text.
 */
public class AppDownloadButtonStyle extends com.huawei.hms.ads.AppDownloadButtonStyle {

    public AppDownloadButtonStyle(Context context) {
        super(context);
        background = context.getResources().getDrawable(AdResources.Drawables.emui_button_select, context.getTheme());
        textColor = Color.WHITE;
    }
}
