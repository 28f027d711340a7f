// Stand-in for Google Mobile Ads' legacy InterstitialAd (ad service, not rebuilt): a load ends in
// onAdFailedToLoad (no fill), so it is never loaded and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        LoadAdError.failLater(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
