/*
 * Loads and shows AdMob and Facebook Audience Network ads, taking every ad unit id from Firebase
 * Remote Config. fetchRemoteConfig fills the static id fields asynchronously. Each load or show
 * method checks its id first; while the id is null or empty it starts a new fetch instead, and the
 * native paths also call themselves again after 4 s. Interstitials of both networks live in shared
 * static fields, and their loaded flags drive scheduleInterstitialRetry. showInterstitial prefers
 * AdMob. A closed interstitial reloads after 15 s and notifies dismissListener once, and a failed
 * AdMob native ad falls back to a Facebook native ad in the same container.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;

/**
 * All state is static, so every caller shares one set of ids, ads and flags. Creating an instance
 * only sets dismissListener.
 */
public class AdManager {

    /**
     * Stored by fetchRemoteConfig so that the completion callback reads values from the same
     * instance that did the fetch.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static InterstitialAd fbInterstitial;
    /**
     * Fully qualified to tell the AdMob interstitial apart from the imported Facebook
     * InterstitialAd. Each loadAdmobInterstitial call replaces it with a new instance.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitial;
    public static UnifiedNativeAd nativeAd;

    /**
     * Each network's load callback sets its flag to true and its failure callback sets it to
     * false. scheduleInterstitialRetry skips a network whose flag is true.
     */
    public static boolean fbInterstitialLoaded, admobInterstitialLoaded;
    /**
     * Null until the first successful remote-config fetch. After that, a key with no value reads
     * as an empty string, which is why callers test for both null and "".
     */
    public static String
            appOpenId,
            adaptiveBannerId,
            interstitialId,
            rewardedId,
            rewardedInterstitialId,
            admobNativeId,
            nativeAdvanceId,
            fbInterstitialId,
            fbNativeId,
            fbNativeBannerId;

    /**
     * Must be a jpMagicDrawerActivity whenever it is non-null, because both interstitial close
     * callbacks cast it. It is cleared after the first close, so the exit-dialog check runs once
     * per listener.
     */
    public static AdCompletionListener dismissListener;

    /**
     * Writes the listener into the static field, so the most recently constructed AdManager
     * decides who is notified. The instance itself holds no state.
     */
    public AdManager(AdCompletionListener listener) {
        dismissListener = listener;
    }


    public static void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig = remoteConfig;
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // With a zero minimum interval, each fetch goes to the server instead of returning cached
        // values, so repeated calls from the load methods can pick up changed ids.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        // apply the settings (zero minimum fetch interval) on the config executor
        remoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetch(0L);
        // Runs asynchronously. The ids keep their previous values until onComplete runs, so a
        // caller that fetches and immediately loads still sees the old ids. The native show
        // methods therefore check again 4 s later.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            // Copies all ten id fields; admobNativeId and nativeAdvanceId both
                            // read the admob_native_advance key. On failure the fields keep
                            // whatever they held before.
                            appOpenId = mFirebaseRemoteConfig.getString("admob_app_open");
                            interstitialId = mFirebaseRemoteConfig.getString("admob_intestitial_id");
                            nativeAdvanceId = mFirebaseRemoteConfig.getString("admob_native_advance");
                            adaptiveBannerId = mFirebaseRemoteConfig.getString("admob_adaptive_banner");
                            rewardedId = mFirebaseRemoteConfig.getString("admob_rewarded");
                            rewardedInterstitialId = mFirebaseRemoteConfig.getString("admob_rewarded_id_interstitial");
                            admobNativeId = mFirebaseRemoteConfig.getString("admob_native_advance");
                            fbInterstitialId = mFirebaseRemoteConfig.getString("fb_interstitial");
                            fbNativeBannerId = mFirebaseRemoteConfig.getString("fb_nativebanner");
                            fbNativeId = mFirebaseRemoteConfig.getString("fb_native");
                        } else {
                            Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                        }
                    }
                });
    }

    /**
     * Declares no methods. The interstitial callbacks treat the stored listener as a
     * jpMagicDrawerActivity.
     */
    public interface AdCompletionListener {
    }

    /**
     * For each network whose flag is false and whose interstitial is absent or not loaded, posts a
     * reload 15 s later. For example, if AdMob failed and Facebook loaded, only one AdMob reload
     * is posted. Each call posts new reloads, so two calls within 15 s queue two reloads per
     * network. new Handler() binds to the calling thread's Looper, so call this from a thread that
     * has one. Any exception is only printed.
     */
    public static void scheduleInterstitialRetry(Activity activity) {
        try {
            if (!admobInterstitialLoaded) {
                if (interstitial == null) {
                    Log.d("InterAds", "Admob error load");
                    new Handler().postDelayed(() -> loadAdmobInterstitial(activity), 15000);

                } else if (interstitial != null && !interstitial.isLoaded()) {
                    Log.d("InterAds", "Admob error load");
                    new Handler().postDelayed(() -> loadAdmobInterstitial(activity), 15000);
                }
            }

            if (!fbInterstitialLoaded) {
                if (fbInterstitial == null) {
                    Log.d("InterAds", "Facebook error load");
                    new Handler().postDelayed(() -> loadFbInterstitial(activity), 15000);
                } else if (fbInterstitial != null && !fbInterstitial.isAdLoaded()) {
                    Log.d("InterAds", "Facebook error load");
                    new Handler().postDelayed(() -> loadFbInterstitial(activity), 15000);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Creates a new AdMob interstitial on each call and replaces the shared one. With no id yet,
     * it only starts a remote-config fetch and loads nothing, so a later call must try again.
     */
    public static void loadAdmobInterstitial(Context context) {
        if (interstitialId != null && !interstitialId.equals("")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitial = new com.google.android.gms.ads.InterstitialAd(context);
            interstitial.setAdUnitId(interstitialId);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("InterAds", "Admob load");
                    Log.d("FirebaseRemoteConfigLog", "Admob load");
                    // Only the onAdLoaded() and onAdFailedToLoad() callbacks write this flag; it is read by
                    // scheduleInterstitialRetry.
                    admobInterstitialLoaded = true;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Reset here as well, so a failed reload after an earlier success lets
                    // scheduleInterstitialRetry try again.
                    admobInterstitialLoaded = false;
                    Log.d("FirebaseRemoteConfigLog", "onAdFailedToLoad---" + errorCode);
                    Log.d("InterAds", "onAdFailedToLoad---" + errorCode);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    // After 15 s, reloads into the same instance if interstitial.isLoaded() is false at
                    // that time.
                    new Handler().postDelayed(() -> {
                        if (!interstitial.isLoaded()) {
                            AdRequest.Builder builder1 = new AdRequest.Builder();
                            AdRequest adRequest1 = builder1.build();
                            interstitial.loadAd(adRequest1);
                            Log.d("InterAds", "Admob 15 sec load");
                        }
                    }, 15000);
                    Log.d("FirebaseRemoteConfigLog", "out of onAdWorkCompletedListener call");
                    // The listener is notified at once, while the reload waits 15 s. The exit
                    // dialog appears only when jpMagicDrawerActivity.exitRequested is set, and the
                    // listener is cleared either way, so a later close does nothing.
                    if (dismissListener != null) {
                        Log.d("FirebaseRemoteConfigLog", "onAdWorkCompletedListener call");
                        jpMagicDrawerActivity activity = (jpMagicDrawerActivity) dismissListener;
                        Log.d("FirebaseRemoteConfigLog", " exit dialog onAdWorkCompleted");
                        if (jpMagicDrawerActivity.exitRequested) {
                            activity.showExitDialog();
                        }
                        dismissListener = null;
                    }
                }
            });
        } else {
            fetchRemoteConfig();
        }
    }

    /**
     * Destroys any previous Facebook interstitial before creating a new one in the shared field,
     * so only one instance exists at a time. With no id, it only starts a remote-config fetch.
     */
    public static void loadFbInterstitial(Activity activity) {
        if (fbInterstitialId != null && !fbInterstitialId.equals("")) {

            if (fbInterstitial != null) {
                fbInterstitial.destroy();
                fbInterstitial = null;
            }
            fbInterstitial = new InterstitialAd(activity, fbInterstitialId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (dismissListener != null) {
                        jpMagicDrawerActivity drawerActivity = (jpMagicDrawerActivity) dismissListener;
                        Log.d("FirebaseRemoteConfigLog", " exit dialog onAdWorkCompleted");
                        if (jpMagicDrawerActivity.exitRequested) {
                            drawerActivity.showExitDialog();
                        }
                    }
                    // Cleared even when it was already null, so only the first dismissal after a
                    // listener is set can open the exit dialog.
                    dismissListener = null;
                    // Unlike the AdMob path, which reloads the same instance, a Facebook ad that
                    // is not loaded after 15 s is replaced through loadFbInterstitial, which
                    // destroys it and builds a new one. fbInterstitialLoaded stays true after a
                    // show until onError runs.
                    new Handler().postDelayed(() -> {
                        if (!fbInterstitial.isAdLoaded()) {
                            loadFbInterstitial(activity);
                            Log.d("InterAds", "Facebook 15 sec load");
                        }
                    }, 15000);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    fbInterstitialLoaded = false;
                    Log.d("FirebaseRemoteConfigLog", "FB onError-" + adError.getErrorMessage());
                    Log.d("InterAds", "FB onError-" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    fbInterstitialLoaded = true;
                    Log.d("FirebaseRemoteConfigLog", "Facebook load");
                    Log.d("InterAds", "Facebook load");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            fbInterstitial.setAdListener(interstitialAdListener);
            // Loading is asynchronous. fbInterstitialLoaded changes only when onAdLoaded or
            // onError runs.
            fbInterstitial.loadAd();
        } else {
            fetchRemoteConfig();
        }
    }

    /**
     * Loads an AdMob native ad into the container, replacing its children on success and falling
     * back to a Facebook native ad on failure. While admobNativeId is null or empty, it fetches
     * remote config and calls itself again after 4 s, repeating for as long as the id stays empty.
     */
    public static void showAdmobNative(Context context, LinearLayout frameLayout) {
        if (admobNativeId != null && !admobNativeId.equals("")) {
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, admobNativeId);
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Only one AdMob native ad is kept. The previous one is destroyed before the
                    // new one is stored.
                    UnifiedNativeAd previousAd = nativeAd;
                    if (previousAd != null) {
                        previousAd.destroy();
                    }
                    nativeAd = unifiedNativeAd;
                    // Inflated with no parent. The layout's root must be a UnifiedNativeAdView and
                    // it must contain every id registered below, or the cast or the setters on the
                    // found views fail.
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_nativechangeview, null);
                    unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
                    unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                    unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                    unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
                    unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                    unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
                    unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                    unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
                    unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                    ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                    // Missing optional assets are hidden. INVISIBLE keeps their space in the
                    // layout, while the icon uses GONE and gives its space up.
                    if (unifiedNativeAd.getBody() == null) {
                        unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
                    }
                    if (unifiedNativeAd.getCallToAction() == null) {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                    }
                    if (unifiedNativeAd.getIcon() == null) {
                        unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                        unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (unifiedNativeAd.getPrice() == null) {
                        unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
                    }
                    if (unifiedNativeAd.getStore() == null) {
                        unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
                    }
                    if (unifiedNativeAd.getStarRating() == null) {
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (unifiedNativeAd.getAdvertiser() == null) {
                        unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                        unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // Binds the ad to this view, which lets the SDK track impressions and clicks
                    // on the asset views registered above.
                    unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                    VideoController videoController = unifiedNativeAd.getVideoController();
                    if (videoController.hasVideoContent()) {
                        videoController.setVideoLifecycleCallbacks(new EmptyVideoCallback());
                    }
                    // Clearing first means the new ad replaces whatever the container held,
                    // including a Facebook ad added by an earlier fallback.
                    frameLayout.removeAllViews();
                    frameLayout.addView(unifiedNativeAdView);
                }
            };
            loaderBuilder.forUnifiedNativeAd(loadedListener);
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            // Video in these native ads starts with sound on.
            videoOptionsBuilder.setStartMuted(false);
            AdLoader adLoader = null;
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
            nativeOptionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions nativeAdOptions = nativeOptionsBuilder.build();
            loaderBuilder.withNativeAdOptions(nativeAdOptions);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("EditMagicalAds", "AdmobNative-code" + errorCode);
                    showFbNative(context, frameLayout);
                }
            };
            loaderBuilder.withAdListener(adListener);
            adLoader = loaderBuilder.build();
            // request params with a registered test device
            AdRequest.Builder requestParams = new AdRequest.Builder();
            requestParams.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest adRequest = requestParams.build();
            adLoader.loadAd(adRequest);
        } else {
            fetchRemoteConfig();
            new Handler().postDelayed(() -> showAdmobNative(context, frameLayout), 4000);

        }
    }

    /**
     * Loads a Facebook native ad and appends it to the container once it has loaded. A Facebook
     * error is only logged, with no further fallback. While fbNativeId is null or empty, it
     * fetches remote config and retries every 4 s.
     */
    public static void showFbNative(Context context, LinearLayout frameLayout) {
        if (fbNativeId != null && !fbNativeId.equals("")) {
            NativeAd fbNativeAd = new NativeAd(context, fbNativeId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("EditMagicalAds", new StringBuilder("FB Native").append(adError.getErrorMessage()).toString());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores a load callback for any ad other than the one this call created.
                    if (fbNativeAd != null) {
                        if (fbNativeAd != ad) {
                            return;
                        }else {
                            // Drops any earlier view registration before the ad is bound to the
                            // newly inflated layout.
                            fbNativeAd.unregisterView();
                            // Inflated against the container to get its layout params but attached
                            // by addView. The container is not cleared first, so each load adds
                            // one more ad view.
                            LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_nativelayout_changeview, frameLayout, false);
                            frameLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            LinearLayout adChoicesContainer =  adView.findViewById(R.id.ad_choices_container);
                            AdChoicesView adChoicesView = new AdChoicesView(context, fbNativeAd, true);
                            adChoicesContainer.addView(adChoicesView, 0);
                            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                            com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                            TextView nativeAdBody =adView.findViewById(R.id.native_ad_body);
                            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                            Button nativeAdCallToAction =  adView.findViewById(R.id.native_ad_call_to_action);
                            nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
                            nativeAdBody.setText(fbNativeAd.getAdBodyText());
                            nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
                            // A missing call to action keeps its button's space but hides it; the
                            // button text is set either way.
                            nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                            nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
                            sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());
                            // Only the title and the call-to-action button are clickable. The
                            // media and icon views are passed to registerViewForInteraction
                            // separately.
                            ArrayList<View> arr = new ArrayList<>();
                            arr.add(nativeAdTitle);
                            arr.add(nativeAdCallToAction);
                            fbNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, arr);
                        }
                    }
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }
            };
            fbNativeAd.setAdListener(nativeAdListener);
            fbNativeAd.loadAd();
        } else {
            fetchRemoteConfig();
            new Handler().postDelayed(() -> showFbNative(context, frameLayout), 4000);
        }
    }

    /**
     * Shows the AdMob interstitial when it is loaded, otherwise the Facebook one after a 2 s delay
     * through ShowInterstitialTask. When neither is ready, it only logs and starts no load. The
     * delayed task reads fbInterstitial when it runs, so a reload within those 2 s changes which
     * ad is shown.
     */
    public static void showInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            Log.d("InterAds", "Admob show");
        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            Log.d("InterAds", "Facebook show");
            new Handler().postDelayed(new ShowInterstitialTask(), 2000);
        } else {
            Log.d("InterAds", "Both not loaded");
        }
    }
}
