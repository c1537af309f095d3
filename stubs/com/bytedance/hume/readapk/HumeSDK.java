// Stand-in for ByteDance's Hume channel reader, which reads a sub-package channel written into the
// APK. This build is never repackaged, so it has no such channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
