// Stand-in for the Huawei HMS ads SDK's video settings; the placeholders play no video.
package com.huawei.hms.ads;

public class VideoConfiguration {
    public boolean startMuted;
    public int autoPlayNetwork;

    public static class Builder {
        private final VideoConfiguration configuration = new VideoConfiguration();

        public Builder setStartMuted(boolean startMuted) {
            configuration.startMuted = startMuted;
            return this;
        }

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            configuration.autoPlayNetwork = autoPlayNetwork;
            return this;
        }

        public VideoConfiguration build() {
            return configuration;
        }
    }
}
