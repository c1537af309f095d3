// Stand-in for the Huawei HMS core's set-up call: this build has no HMS core to bind.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
    }
}
