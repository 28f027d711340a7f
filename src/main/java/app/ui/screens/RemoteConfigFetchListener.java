/*
 * Handles the splash screen's remote config fetch. On success it copies ad unit ids from the
 * config into AdManager's static fields, marks the fetch done and removes the pending splash
 * runnable. It then starts loading both interstitials. If the splash has not navigated away yet,
 * it also loads the app open ad and schedules showAdOrContinue after 6000 ms. On failure it only
 * logs, leaving every id and flag as it was.
 */
package app.ui.screens;

import android.os.Handler;
import android.util.Log;

import app.ads.AdManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSplashActivity;

public class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public final jpMagicSplashActivity splashActivity;
    public RemoteConfigFetchListener(jpMagicSplashActivity splashActivity) { this.splashActivity = splashActivity; }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d("FirebaseRemoteConfigLog", "first time update--" + task.getResult().booleanValue());
            AdManager.appOpenId = jpMagicSplashActivity.remoteConfig.getString("admob_app_open");
            AdManager.interstitialId = jpMagicSplashActivity.remoteConfig.getString("admob_intestitial_id");
            AdManager.nativeAdvanceId = jpMagicSplashActivity.remoteConfig.getString("admob_native_advance");
            AdManager.adaptiveBannerId = jpMagicSplashActivity.remoteConfig.getString("admob_adaptive_banner");
            AdManager.rewardedId = jpMagicSplashActivity.remoteConfig.getString("admob_rewarded");
            AdManager.rewardedInterstitialId = jpMagicSplashActivity.remoteConfig.getString("admob_rewarded_id_interstitial");
            // admobNativeId reads the same key as nativeAdvanceId, so after a fetch the two hold
            // the same value.
            AdManager.admobNativeId = jpMagicSplashActivity.remoteConfig.getString("admob_native_advance");
            AdManager.fbInterstitialId = jpMagicSplashActivity.remoteConfig.getString("fb_interstitial");
            AdManager.fbNativeBannerId = jpMagicSplashActivity.remoteConfig.getString("fb_nativebanner");
            AdManager.fbNativeId = jpMagicSplashActivity.remoteConfig.getString("fb_native");
            Log.d("FirebaseRemoteConfigLog", "call1 AD_UNIT_ID---" + AdManager.appOpenId);
            Log.d("FirebaseRemoteConfigLog", "call1 admob_interstial_id---" + AdManager.interstitialId);
            Log.d("FirebaseRemoteConfigLog", "call1 admob_adaptive_banner---" + AdManager.adaptiveBannerId);
            Log.d("FirebaseRemoteConfigLog", "call1 admob_native_advance--" + AdManager.nativeAdvanceId);
            Log.d("FirebaseRemoteConfigLog", "call1 admob_native-" + AdManager.admobNativeId);
            Log.d("FirebaseRemoteConfigLog", "call1 fb_native--" + AdManager.fbNativeId);
            jpMagicSplashActivity.remoteFetched = true;
            // Removing splashRunnable from splashHandler stops that earlier post from running now
            // that the config has arrived.
            splashActivity.splashHandler.removeCallbacks(splashActivity.splashRunnable);
            AdManager.loadAdmobInterstitial(splashActivity);
            AdManager.loadFbInterstitial(splashActivity);
            // If navigated is already set, the ids are stored and the interstitials load, but no
            // app open ad is requested and nothing is scheduled.
            if (!jpMagicSplashActivity.navigated) {
                splashActivity.loadAppOpenAd();
                splashActivity.adRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // If adTimedOut has been set by the time the delay ends, the runnable does
                        // nothing.
                        if (!jpMagicSplashActivity.adTimedOut) {
                            Log.d("FirebaseRemoteConfigLog", " finish first time 6000 sec.");
                            splashActivity.showAdOrContinue();
                        }
                    }
                };
                // Each successful fetch creates a new Handler and stores it on the activity with
                // the runnable, so both can be reached later, for example to remove the post.
                splashActivity.adHandler = new Handler();
                splashActivity.adHandler.postDelayed(splashActivity.adRunnable, 6000);
                return;
            }
            return;
        }
        Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
    }
}
