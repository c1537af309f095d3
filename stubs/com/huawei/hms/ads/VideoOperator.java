// Stand-in for the Huawei HMS ads SDK's video control of a native ad; the placeholders have no video.
package com.huawei.hms.ads;

public class VideoOperator {

    public static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
    }
}
