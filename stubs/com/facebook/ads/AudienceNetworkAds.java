// Stand-in for Facebook Audience Network's AudienceNetworkAds (ad service, not rebuilt).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
