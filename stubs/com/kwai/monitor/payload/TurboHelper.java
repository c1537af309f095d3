// Stand-in for Kwai's channel reader, which reads a sub-package channel written into the APK. This
// build is never repackaged, so it has no such channel.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    public static String getChannel(Context context) {
        return null;
    }
}
