// Stand-in for the Huawei HMS ads SDK's request parameters; this network needs none.
package com.huawei.hms.ads;

public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
