// Stand-in for the Huawei HMS ads SDK's entry point: this network needs no set-up.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
