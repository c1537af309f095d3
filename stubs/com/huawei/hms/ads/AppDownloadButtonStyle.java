// Stand-in for the Huawei HMS ads SDK's download button style: its background and text colour.
package com.huawei.hms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class AppDownloadButtonStyle {
    protected Drawable background;
    protected int textColor = Color.WHITE;

    public AppDownloadButtonStyle(Context context) {
    }
}
