package app.ads;

import android.util.Log;

import c.j.a.c.a.a_2;
import c.j.a.c.a.m_2;

import brarimex.lipsync.wombo.AppOpenManager;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSplashActivity;

public final class AppOpenAdCallback extends m_2 {

    /**
     * Clears the stored app-open ad and the showing flag. It refetches only after the splash
     * activity has initialized and an app-open id is set.
     */
    @Override
    public void a() {
        Log.d("FirebaseRemoteConfigLog", "onResume onAdDismissedFullScreenContent");
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        if (jpMagicSplashActivity.initialized) {
            if (AdManager.appOpenId != null && !AdManager.appOpenId.equals("")) {
                Log.d("FirebaseRemoteConfigLog", "onResume fetchAds");
                AppOpenManager.fetchAd();
            }
        }
    }

    /**
     * Does nothing, so isShowingAd keeps whatever value it had.
     */
    @Override
    public void b(a_2 adError) {
    }

    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
