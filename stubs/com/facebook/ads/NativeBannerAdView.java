// Stand-in for Facebook Audience Network's NativeBannerAdView (ad service, not rebuilt): renders an
// empty view, as no native banner ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new View(context);
    }
}
