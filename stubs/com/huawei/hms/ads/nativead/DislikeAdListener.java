// Stand-in for the Huawei HMS ads SDK's dislike listener of a native ad.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
