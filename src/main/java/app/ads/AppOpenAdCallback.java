/*
 * Keeps AppOpenManager's shared app-open ad state in step with full-screen content events. When an
 * ad shows, it marks an ad as showing. On dismissal it drops the shown ad, clears that flag, and
 * fetches a new one, but only once the splash screen has initialized and a remote-config app-open
 * id is present.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import brarimex.lipsync.wombo.AppOpenManager;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSplashActivity;

public final class AppOpenAdCallback extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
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

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
