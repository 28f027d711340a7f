// Stand-in for Google Mobile Ads' formats.NativeAdOptions (ad service, not rebuilt).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * No native ad loads here, so these options never apply.
 */
public final class NativeAdOptions {
    private final VideoOptions videoOptions;

    NativeAdOptions(Builder builder) {
        videoOptions = builder.videoOptions;
    }

    public static final class Builder {
        VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
