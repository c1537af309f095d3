// Stand-in for the Huawei HMS ads SDK's media view: a solid placeholder with a word.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MediaView extends TextView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x00, 0x89, 0x7B));
    }

    public void setMediaContent(NativeAd.MediaContent content) {
        setText("广告素材");
    }
}
