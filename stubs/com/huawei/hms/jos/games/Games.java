// Stand-in for the Huawei HMS games kit's buoy: a small solid placeholder with a word over the
// activity.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.Placeholder;

public class Games {

    public static class BuoyClient {
        private final Activity activity;

        BuoyClient(Activity activity) {
            this.activity = activity;
        }

        /**
         * The buoy here is a plain 64-pixel view added to the activity's decor view, not the HMS
         * floating window.
         */
        public void showFloatWindow() {
            View buoy = Placeholder.word(activity, "游戏", Color.rgb(0xE5, 0x39, 0x35));
            buoy.setTag("buoy");
            ((ViewGroup) activity.getWindow().getDecorView()).addView(buoy,
                    new FrameLayout.LayoutParams(64, 64, Gravity.CENTER_VERTICAL | Gravity.START));
        }
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient(activity);
    }
}
