package brarimex.lipsync.wombo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdManager;
import app.ads.AppOpenAdCallback;

/**
 * The app-open ad after the splash: the application creates it once, it follows the activity in
 * front, fetchAd loads an ad for AdManager.appOpenId and showAppOpenAd shows the loaded one over
 * that activity. AppOpenAdCallback clears the ad when it is dismissed and fetches the next one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public static AppOpenAd appOpenAd;
    public static boolean isShowingAd;
    public static Application application;
    public static Activity currentActivity;

    public AppOpenManager(Application application) {
        AppOpenManager.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Loads only while no ad is held. A failed load leaves appOpenAd null.
     */
    public static void fetchAd() {
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(application, AdManager.appOpenId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("FirebaseRemoteConfigLog", "AppOpenManager failed to load--" + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Shows the held ad unless one is on screen already; with no ad held it fetches one instead.
     */
    public static void showAppOpenAd() {
        if (!isShowingAd && appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity, new AppOpenAdCallback());
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
