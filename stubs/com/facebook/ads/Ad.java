// Stand-in for Facebook Audience Network's Ad (ad service, not rebuilt).
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
