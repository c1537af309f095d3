// Stand-in for the Huawei HMS ads SDK's native loader: any non-empty ad id loads one NativeAd.
// Listeners are answered on the main looper.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Placeholder;

public class NativeAdLoader {
    private final Builder builder;

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The configuration is ignored in this stub, whereas the HMS SDK applies these native ad
         * options to the ads it loads.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The AdParam is ignored here and nothing goes over the network, unlike the HMS SDK, which
     * sends the request to its ad servers.
     */
    public void loadAd(AdParam param) {
        Placeholder.MAIN.post(() -> {
            if (!Placeholder.fills(builder.adId)) {
                builder.adListener.onAdFailed(3);
                return;
            }
            NativeAd ad = new NativeAd();
            ad.adListener = builder.adListener;
            builder.adListener.onAdLoaded();
            builder.loadedListener.onNativeAdLoaded(ad);
        });
    }
}
