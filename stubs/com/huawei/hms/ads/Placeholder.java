// Part of the stand-in for the Huawei HMS ads SDK: the plain placeholders its ads show, one solid
// colour with a word each, and the main looper its listeners are answered on.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Placeholder {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static TextView word(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * A full-screen ad over the activity: tapping its word clicks the ad, its 关闭 button closes it.
     */
    public static FrameLayout fullScreen(Activity activity, String word, int color, Runnable onClick, Runnable onClose) {
        FrameLayout ad = new FrameLayout(activity);
        TextView body = word(activity, word, color);
        body.setOnClickListener(v -> onClick.run());
        ad.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = word(activity, "关闭", Color.DKGRAY);
        close.setOnClickListener(v -> {
            ((ViewGroup) ad.getParent()).removeView(ad);
            onClose.run();
        });
        ad.addView(close, new FrameLayout.LayoutParams(160, 96, Gravity.TOP | Gravity.END));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(ad,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return ad;
    }

    public static boolean fills(String adId) {
        return adId != null && !adId.isEmpty();
    }
}
