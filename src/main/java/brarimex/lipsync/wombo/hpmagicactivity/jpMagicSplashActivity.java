/*
 * Splash screen that fetches Firebase Remote Config, copies the ad unit IDs it gets into
 * AdManager, then tries to load and show an app-open ad before opening jpMagicDrawerActivity.
 * Three delayed tasks race: a 10-second fallback that opens the drawer if the ad flow never
 * started, a 1-second task that refetches the config and, when new values are activated, preloads
 * interstitials and starts the app-open load, and a 6-second timer that shows the ad or moves on.
 * Static flags (navigated, adTimedOut, remoteFetched, isShowingAd) record which path has already
 * run so later callbacks skip loading or showing. The ad load callbacks cancel the pending timers,
 * and onDestroy removes all of them.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.ads.AdManager;
import app.ads.PrefsStore;
import app.ui.screens.RemoteConfigFetchListener;

import brarimex.lipsync.wombo.R;

public class jpMagicSplashActivity extends Activity {

    /**
     * True from the moment the app-open ad is shown until it is dismissed; static, so it outlives
     * this activity instance.
     */
    public static boolean isShowingAd;
    /**
     * Set whenever the flow gives up on the ad; the 6-second timer checks it and skips showing the
     * ad once it is set.
     */
    public static boolean adTimedOut;
    /**
     * Once true, loadAppOpenAd sends no request and showAdOrContinue does not show the ad; reset
     * in onCreate.
     */
    public static boolean navigated;
    public Handler splashHandler;
    public Runnable splashRunnable;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Handler adHandler;
    public Runnable adRunnable;
    public Handler firstAdHandler;
    public Runnable firstAdRunnable;
    public static boolean initialized;
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * A 12-hour pattern with an AM/PM marker; Locale.US keeps the marker text stable so the string
     * this format produces parses back on any device.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);
    /**
     * Marks that the app-open flow has begun; the fallback runnable only navigates while it is
     * still false.
     */
    public static boolean remoteFetched = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hpmagic_activity_splash);
        Log.d("FirebaseRemoteConfigLog", " onCreate call ");
        // These flags are static and survive between launches in the same process, so each new
        // splash resets them.
        initialized = false;
        navigated = false;
        remoteFetched = false;
        FirebaseApp.initializeApp(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // A minimum fetch interval of 0 makes every fetch go to the server instead of reusing
        // values cached within the throttle window.
        builder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = builder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetch(0L);
        // The result of this first fetch is handled by RemoteConfigFetchListener, which receives
        // this activity.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(this));

        // Fallback: if the ad flow has not started by the time this runs, it marks the ad as timed
        // out and navigated so late ad callbacks do nothing, drops the load callback and opens the
        // drawer.
        splashRunnable = new Runnable() {
            public void run() {
                Log.d("FirebaseRemoteConfigLog", "finish 4 second then");
                if (!remoteFetched) {
                    Log.d("FirebaseRemoteConfigLog", "finish 4 second then true");
                    adTimedOut = true;
                    navigated = true;
                    loadCallback = null;

                    Intent main = new Intent(jpMagicSplashActivity.this, jpMagicDrawerActivity.class);
                    startActivity(main);
                    finish();
                }

            }
        };


        splashHandler = new Handler();
        // The fallback fires 10 seconds after onCreate unless a later step removes it.
        splashHandler.postDelayed(splashRunnable, 10000);
        // One second after onCreate, fetches the config again and acts only on the result of this
        // second fetch.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                remoteConfig.fetch(0L);
                remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // Continues only on success with getResult() true, meaning newly fetched
                        // values were activated; unchanged values return early, leaving navigation
                        // to the 10-second fallback or to other handlers.
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            if (!updated) {
                                Log.d("FirebaseRemoteConfigLog", "update time not update adsid");
                                return;
                            }
                            Log.d("FirebaseRemoteConfigLog", "second time update" + "--" + updated);
                            // Copies each ad unit ID from Remote Config; nativeAdvanceId and
                            // admobNativeId both read the "admob_native_advance" key.
                            AdManager.appOpenId = remoteConfig.getString("admob_app_open");
                            AdManager.interstitialId = remoteConfig.getString("admob_intestitial_id");
                            AdManager.nativeAdvanceId = remoteConfig.getString("admob_native_advance");
                            AdManager.adaptiveBannerId = remoteConfig.getString("admob_adaptive_banner");
                            AdManager.rewardedId = remoteConfig.getString("admob_rewarded");
                            AdManager.rewardedInterstitialId = remoteConfig.getString("admob_rewarded_id_interstitial");
                            AdManager.admobNativeId = remoteConfig.getString("admob_native_advance");
                            AdManager.fbInterstitialId = remoteConfig.getString("fb_interstitial");
                            AdManager.fbNativeBannerId = remoteConfig.getString("fb_nativebanner");
                            AdManager.fbNativeId = remoteConfig.getString("fb_native");

                            Log.d("FirebaseRemoteConfigLog", "Fetch Succeeded...");
                            Log.d("FirebaseRemoteConfigLog", "call2 AD_UNIT_ID--" + AdManager.appOpenId);
                            Log.d("FirebaseRemoteConfigLog", "call2 admob_interstial_id---" + AdManager.interstitialId);
                            Log.d("FirebaseRemoteConfigLog", "call2 admob_adaptive_banner---" + AdManager.adaptiveBannerId);
                            Log.d("FirebaseRemoteConfigLog", "call2 admob_native_advance--" + AdManager.nativeAdvanceId);

                            // This path now handles navigation, so the 10-second fallback is
                            // cancelled.
                            splashHandler.removeCallbacks(splashRunnable);

                            try {

                                // Preloads interstitials: the Facebook one is loaded when it is
                                // missing or not loaded, and the AdMob one is checked only once
                                // the Facebook ad is loaded, then loaded if it is null or not
                                // ready. Any exception is only logged so the splash flow goes on.
                                if (AdManager.fbInterstitial == null) {
                                    Log.d("FirebaseRemoteConfigLog", "again null fbinter");
                                    AdManager.loadFbInterstitial(jpMagicSplashActivity.this);

                                } else if (AdManager.fbInterstitial.isAdLoaded()) {

                                    if (AdManager.interstitial == null) {
                                        Log.d("FirebaseRemoteConfigLog", "again null admobinter");
                                        AdManager.loadAdmobInterstitial(jpMagicSplashActivity.this);
                                    } else if (!AdManager.interstitial.isLoaded()) {
                                        Log.d("FirebaseRemoteConfigLog", "again not loaded admoninter");
                                        AdManager.loadAdmobInterstitial(jpMagicSplashActivity.this);
                                    }
                                } else {
                                    Log.d("FirebaseRemoteConfigLog", "again not loaded fbinter");
                                    AdManager.loadFbInterstitial(jpMagicSplashActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // remoteFetched is reset in onCreate, so the app-open flow starts at
                            // most once per launch.
                            if (!remoteFetched) {
                                remoteFetched = true;
                                // If the fallback already opened the drawer, no app-open ad is
                                // requested.
                                if (!(navigated)) {
                                    loadAppOpenAd();

                                    // Gives the load 6 seconds; if the config arrives at 1.5 s,
                                    // this runs at 7.5 s and either shows the loaded ad or opens
                                    // the drawer without one. A load callback that arrives first
                                    // cancels it.
                                    firstAdRunnable = new Runnable() {
                                        public void run() {
                                            if (!adTimedOut) {
                                                Log.d("FirebaseRemoteConfigLog", " finish first time 6000 sec.");
                                                showAdOrContinue();
                                            }
                                        }
                                    };

                                    firstAdHandler = new Handler();
                                    firstAdHandler.postDelayed(firstAdRunnable, 6000);
                                }

                            }


                        } else {
                            Log.d("FirebaseRemoteConfigLog", "update Fetch Failed");
                        }

                    }
                });


            }
        }, 1000);

        // Runs on first launch only: the flag defaults to true, the current date is saved, then
        // the flag is stored as false.
        SharedPreferences recentMagicData = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (recentMagicData.getBoolean("firstRecentMagicData", true)) {
            try {
                // Formatting and parsing back drops the milliseconds, since the pattern only goes
                // down to seconds.
                PrefsStore.saveRecentDate(getApplicationContext(), dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SharedPreferences.Editor edit = recentMagicData.edit();
            edit.putBoolean("firstRecentMagicData", false);
            edit.apply();
        }
    }


    /**
     * True only while an app-open ad is held; it is set when a load succeeds and cleared after
     * dismissal, on the no-ad path and in onDestroy.
     */
    public boolean isAdAvailable2() {
        return appOpenAd != null;
    }

    public void loadAppOpenAd() {
        // An ad already held is not requested again.
        boolean adAvailable2 = isAdAvailable2();
        if (adAvailable2) {
            Log.d("FirebaseRemoteConfigLog", "isAdAvailable return");
            return;
        } else {
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                            // Load failure: marks the ad as timed out and the flow as navigated,
                            // cancels all three timers, then opens the drawer after 4 seconds.
                            Log.d("FirebaseRemoteConfigLog", "error in loading--" + loadAdError.getMessage());
                            adTimedOut = true;
                            boolean ready = initialized;

                            navigated = true;

                            if (adHandler != null || adRunnable != null)
                                adHandler.removeCallbacks(adRunnable);
                            if (splashHandler != null || splashRunnable != null)
                                splashHandler.removeCallbacks(splashRunnable);
                            if (firstAdHandler != null || firstAdRunnable != null)
                                firstAdHandler.removeCallbacks(firstAdRunnable);
                            adHandler = new Handler();
                            adRunnable = new Runnable() {
                                public void run() {
                                    try {
                                        Log.d("FirebaseRemoteConfigLog", "onAppOpenAdFailedToLoad");
                                        Intent main = new Intent(jpMagicSplashActivity.this, jpMagicDrawerActivity.class);
                                        startActivity(main);
                                        finish();
                                    } catch (Exception e) {
                                        e.getLocalizedMessage();
                                    }
                                }
                            };
                            adHandler.postDelayed(adRunnable, 4000);
                        }

                        @Override
                        public void onAppOpenAdLoaded(AppOpenAd ad) {
                            // Load success: stores the ad, cancels every pending timer and tries
                            // to show it at once instead of waiting for the 6-second timer.
                            Log.d("FirebaseRemoteConfigLog", "isAdAvailable load");
                            appOpenAd = ad;

                            if (adHandler != null || adRunnable != null)
                                adHandler.removeCallbacks(adRunnable);
                            if (splashHandler != null || splashRunnable != null)
                                splashHandler.removeCallbacks(splashRunnable);
                            if (firstAdHandler != null || firstAdRunnable != null)
                                firstAdHandler.removeCallbacks(firstAdRunnable);

                            showAdOrContinue();

                        }
                    };
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest request = requestBuilder.build();
            // No request is sent if some path has already opened the drawer.
            if (!(navigated)) {
                AppOpenAd.load(this, AdManager.appOpenId, request, 1, loadCallback);
            }
        }

    }

    /**
     * Shows the held ad when none is showing; otherwise it clears the ad state, marks the flow as
     * navigated and opens the drawer straight away.
     */
    public void showAdOrContinue() {
        Log.d("FirebaseRemoteConfigLog", "isShowingAd   " + isShowingAd);
        Log.d("FirebaseRemoteConfigLog", "isAdAvailable()   " + isAdAvailable2());
        if (!isShowingAd && isAdAvailable2()) {
            Log.d("FirebaseRemoteConfigLog", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            adTimedOut = false;
                            try {
                                Log.d("FirebaseRemoteConfigLog", "onAdDismissedFullScreenContent. and intent main activity");
                                Intent main = new Intent(jpMagicSplashActivity.this, jpMagicDrawerActivity.class);
                                startActivity(main);
                                finish();
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("FirebaseRemoteConfigLog", "onAdFailedToShowFullScreenContent.");
                            adTimedOut = true;
                            Intent main = new Intent(jpMagicSplashActivity.this, jpMagicDrawerActivity.class);
                            startActivity(main);
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("FirebaseRemoteConfigLog", "onAdShowedFullScreenContent.");
                            isShowingAd = true;
                            adTimedOut = false;

                            Log.d("FirebaseRemoteConfigLog", "isShowingAd  full screen content " + isShowingAd);
                        }
                    };
            // The ad is shown only while no path has opened the drawer yet.
            if (!(navigated))
                appOpenAd.show(this, fullScreenContentCallback);

        } else {
            try {
                Log.d("FirebaseRemoteConfigLog", "Can not show ad.");
                // Sets navigated so a load callback that arrives later neither requests nor shows
                // an ad.
                isShowingAd = false;
                adTimedOut = true;
                appOpenAd = null;
                navigated = true;
                Log.d("FirebaseRemoteConfigLog", "not show open ads...and intent main activity");
                Intent main = new Intent(jpMagicSplashActivity.this, jpMagicDrawerActivity.class);
                startActivity(main);
                finish();
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Removes every pending runnable so none opens the drawer after the splash is destroyed,
        // and drops the reference to the ad.
        if (adHandler != null || adRunnable != null)
            adHandler.removeCallbacks(adRunnable);
        if (splashHandler != null || splashRunnable != null)
            splashHandler.removeCallbacks(splashRunnable);
        if (firstAdHandler != null || firstAdRunnable != null)
            firstAdHandler.removeCallbacks(firstAdRunnable);
        appOpenAd = null;
        super.onDestroy();
    }


}
