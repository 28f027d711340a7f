// Stand-in for Facebook Audience Network's NativeBannerAd (ad service, not rebuilt): never loads.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
