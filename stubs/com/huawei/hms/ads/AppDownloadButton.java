// Stand-in for the Huawei HMS ads SDK's app download button: a plain button in its style.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppDownloadButton extends Button {

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
        setBackground(style.background);
        setTextColor(style.textColor);
    }

    public void refreshAppStatus() {
        setText("下载");
    }
}
