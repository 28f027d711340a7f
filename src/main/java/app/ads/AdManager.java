package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import c.j.a.c.a.c_2;
import c.j.a.c.a.e_2;
import c.j.a.c.a.f_2;
import c.j.a.c.a.n_2;
import c.j.a.c.a.u;
import c.j.a.c.a.v;
import c.j.a.c.a.y.d_2;
import c.j.a.c.a.y.k_2;
import c.j.a.c.f.a.db;
import c.j.a.c.f.a.ek2;
import c.j.a.c.f.a.el2;
import c.j.a.c.f.a.g5;
import c.j.a.c.f.a.jl2;
import c.j.a.c.f.a.lk2;
import c.j.a.c.f.a.r5;
import c.j.a.c.f.a.tn2;
import c.j.a.c.f.a.un2;
import c.j.a.c.f.a.xk2;
import c.j.a.c.f.a.xl2;
import c.j.a.c.f.a.z2;
import c.j.c.x.g_2;
import c.j.c.x.l_2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;

/**
 * Holds all ad state in static fields, so every caller shares one set of ad objects, loaded flags
 * and unit ids. Handlers created here take the current thread's Looper, so the methods that post
 * delayed work must run on a thread that has one, such as the main thread.
 */
public class AdManager {

    public static g_2 mFirebaseRemoteConfig;
    public static InterstitialAd fbInterstitial;
    public static n_2 interstitial;
    public static k_2 nativeAd;

    public static boolean fbInterstitialLoaded, admobInterstitialLoaded;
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

    public static AdCompletionListener dismissListener;

    /**
     * Overwrites the shared static listener, so the newest AdManager replaces the one before it.
     * The dismiss paths cast this listener to jpMagicDrawerActivity, so any other implementation
     * throws ClassCastException there.
     */
    public AdManager(AdCompletionListener listener) {
        dismissListener = listener;
    }


    /**
     * The id fields change only when the fetch task succeeds. On failure they keep their previous
     * values, which are null before the first success, and loaders that see an empty id simply
     * call this again.
     */
    public static void fetchRemoteConfig() {
        g_2 remoteConfig = g_2.c();
        mFirebaseRemoteConfig = remoteConfig;
        l_2.b_2 settingsBuilder = new l_2.b_2();
        settingsBuilder.a(0L);
        l_2 configSettings = new l_2(settingsBuilder, null);
        // apply the settings (zero minimum fetch interval) on the config executor
        c.j.a.c.c.k_2.d(remoteConfig.b, new c.j.c.x.f_2(remoteConfig, configSettings));
        mFirebaseRemoteConfig.a(0L);
        mFirebaseRemoteConfig.b()
                .b(new c.j.a.c.i.d_2<Boolean>() {
                    @Override
                    public void a(c.j.a.c.i.i_2<Boolean> task) {
                        if (task.m()) {
                            boolean updated = task.i();
                            // Keys are read exactly as spelled here and must match the stored
                            // config keys. nativeAdvanceId and admobNativeId both read
                            // "admob_native_advance".
                            appOpenId = mFirebaseRemoteConfig.d("admob_app_open");
                            interstitialId = mFirebaseRemoteConfig.d("admob_intestitial_id");
                            nativeAdvanceId = mFirebaseRemoteConfig.d("admob_native_advance");
                            adaptiveBannerId = mFirebaseRemoteConfig.d("admob_adaptive_banner");
                            rewardedId = mFirebaseRemoteConfig.d("admob_rewarded");
                            rewardedInterstitialId = mFirebaseRemoteConfig.d("admob_rewarded_id_interstitial");
                            admobNativeId = mFirebaseRemoteConfig.d("admob_native_advance");
                            fbInterstitialId = mFirebaseRemoteConfig.d("fb_interstitial");
                            fbNativeBannerId = mFirebaseRemoteConfig.d("fb_nativebanner");
                            fbNativeId = mFirebaseRemoteConfig.d("fb_native");
                        } else {
                            Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                        }
                    }
                });
    }

    /**
     * Declares no methods. Implementations are cast to jpMagicDrawerActivity by the interstitial
     * dismiss handlers.
     */
    public interface AdCompletionListener {
    }

    /**
     * For each network whose loaded flag is false, posts one reload 15000 ms later, unless the ad
     * object exists and already reports loaded. Each call posts its own delayed reload, so
     * repeated calls stack reloads.
     */
    public static void scheduleInterstitialRetry(Activity activity) {
        try {
            if (!admobInterstitialLoaded) {
                if (interstitial == null) {
                    Log.d("InterAds", "Admob error load");
                    new Handler().postDelayed(() -> loadAdmobInterstitial(activity), 15000);

                } else if (interstitial != null && !interstitial.a()) {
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
     * With a null or empty id this only fetches remote config and schedules no retry. Otherwise it
     * replaces the shared interstitial with a new instance on every call.
     */
    public static void loadAdmobInterstitial(Context context) {
        if (interstitialId != null && !interstitialId.equals("")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitial = new n_2(context);
            interstitial.d(interstitialId);
            f_2.a_2 builder = new f_2.a_2();
            f_2 adRequest = new f_2(builder);
            interstitial.b(adRequest);
            interstitial.c(new c_2() {
                @Override
                public void C() {
                    Log.d("InterAds", "Admob load");
                    Log.d("FirebaseRemoteConfigLog", "Admob load");
                    // Only the C() and s() callbacks write this flag; it is read by
                    // scheduleInterstitialRetry.
                    admobInterstitialLoaded = true;
                }

                @Override
                public void s(int errorCode) {
                    admobInterstitialLoaded = false;
                    Log.d("FirebaseRemoteConfigLog", "onAdFailedToLoad---" + errorCode);
                    Log.d("InterAds", "onAdFailedToLoad---" + errorCode);
                }

                @Override
                public void F() {
                }

                @Override
                public void y() {

                }

                @Override
                public void q() {
                    // After 15 s, reloads into the same instance if interstitial.a() is false at
                    // that time.
                    new Handler().postDelayed(() -> {
                        if (!interstitial.a()) {
                            f_2.a_2 builder1 = new f_2.a_2();
                            f_2 adRequest1 = new f_2(builder1);
                            interstitial.b(adRequest1);
                            Log.d("InterAds", "Admob 15 sec load");
                        }
                    }, 15000);
                    Log.d("FirebaseRemoteConfigLog", "out of onAdWorkCompletedListener call");
                    if (dismissListener != null) {
                        Log.d("FirebaseRemoteConfigLog", "onAdWorkCompletedListener call");
                        // Clearing the listener below means the exit dialog can follow at most one
                        // interstitial per registered listener.
                        jpMagicDrawerActivity activity = (jpMagicDrawerActivity) dismissListener;
                        Log.d("FirebaseRemoteConfigLog", " exit dialog onAdWorkCompleted");
                        if (jpMagicDrawerActivity.exitDialogRequested) {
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

    public static void loadFbInterstitial(Activity activity) {
        if (fbInterstitialId != null && !fbInterstitialId.equals("")) {

            // Destroys the previous Facebook interstitial before replacing it, so only one
            // instance is held at a time.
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
                        if (jpMagicDrawerActivity.exitDialogRequested) {
                            drawerActivity.showExitDialog();
                        }
                    }
                    // Cleared even when it was already null, so a later dismissal never reaches an
                    // old listener.
                    dismissListener = null;
                    new Handler().postDelayed(() -> {
                        // Reads the static field when the timer fires, so this may see an instance
                        // created after the dismissal.
                        if (!fbInterstitial.isAdLoaded()) {
                            fbInterstitial = new InterstitialAd(activity, fbInterstitialId);
                            fbInterstitial.loadAd();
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
            fbInterstitial.loadAd();
        } else {
            fetchRemoteConfig();
        }
    }

    /**
     * On a failed load this falls back to showFbNative with the same container. With an empty id
     * it fetches config and calls itself again every 4000 ms until an id arrives.
     */
    public static void showAdmobNative(Context context, LinearLayout frameLayout) {
        if (admobNativeId != null && !admobNativeId.equals("")) {
            String admobNativeId1 = admobNativeId;
            c.j.a.c.c.k_2.p(context, "context cannot be null");
            xk2 clientFactory = jl2.j.b;
            db adapterCreator = new db();
            xl2 loaderBuilder = (xl2) new el2(clientFactory, context, admobNativeId1, adapterCreator).b(context, false);
            k_2.a_2 loadedListener = new k_2.a_2() {
                @Override
                public void e(k_2 unifiedNativeAd) {
                    // Only one AdMob native ad is kept. The previous one is destroyed before the
                    // new one is stored, and a RemoteException from destroy is logged and ignored.
                    k_2 unifiedNativeAd2 = nativeAd;
                    if (unifiedNativeAd2 != null) {
                        g5 previousAd = (g5) unifiedNativeAd2;
                        try {
                            previousAd.a.destroy();
                        } catch (RemoteException e) {
                            c.j.a.c.c.k_2.A2("", e);
                        }
                    }
                    nativeAd = unifiedNativeAd;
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
                    ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.d());
                    // Missing text assets use INVISIBLE, so their layout space stays. Only the
                    // icon below uses GONE and collapses its space.
                    if (unifiedNativeAd.b() == null) {
                        unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.b());
                    }
                    if (unifiedNativeAd.c() == null) {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.c());
                    }
                    g5 nativeAdImpl = (g5) unifiedNativeAd;
                    if (nativeAdImpl.c_4 == null) {
                        unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAdImpl.c_4.b);
                        unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (unifiedNativeAd.e() == null) {
                        unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.e());
                    }
                    if (unifiedNativeAd.g() == null) {
                        unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.g());
                    }
                    if (unifiedNativeAd.f() == null) {
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.f().floatValue());
                        unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (unifiedNativeAd.a() == null) {
                        unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.a());
                        unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // Runs after every asset view has been registered and filled.
                    unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                    u videoController = unifiedNativeAd.h();
                    if (videoController.a()) {
                        videoController.b(new EmptyVideoCallback());
                    }
                    // Clearing first keeps at most one AdMob ad view in the container.
                    frameLayout.removeAllViews();
                    frameLayout.addView(unifiedNativeAdView);
                }
            };
            try {
                loaderBuilder.d5(new r5(loadedListener));
            } catch (RemoteException e) {
                c.j.a.c.c.k_2.G2("Failed to add google native ad listener", e);
            }
            v.a_2 videoOptionsBuilder = new v.a_2();
            videoOptionsBuilder.a = false;
            e_2 adLoader = null;
            v build = new v(videoOptionsBuilder, null);
            d_2.a_2 nativeOptionsBuilder = new d_2.a_2();
            nativeOptionsBuilder.e = build;
            d_2 build2 = nativeOptionsBuilder.a();
            try {
                loaderBuilder.y3(new z2(build2));
            } catch (RemoteException e) {
                c.j.a.c.c.k_2.G2("Failed to specify native ad options", e);
            }
            c_2 adListener = new c_2() {
                @Override
                public void s(int i) {
                    Log.d("EditMagicalAds", "AdmobNative-code" + i);
                    showFbNative(context, frameLayout);
                }
            };
            try {
                loaderBuilder.G0(new ek2(adListener));
            } catch (RemoteException e) {
                c.j.a.c.c.k_2.G2("Failed to set AdListener.", e);
            }
            try {
                adLoader = new e_2(context, loaderBuilder.e4());
            } catch (RemoteException e) {
                c.j.a.c.c.k_2.A2("Failed to build AdLoader.", e);
            }
            // request params with a registered test device
            tn2 requestParams = new tn2();
            // The test device id is added to every request built here.
            requestParams.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            un2 build4 = new un2(requestParams);
            try {
                adLoader.b.f1(lk2.a(adLoader.a, build4));
            } catch (RemoteException e) {
                c.j.a.c.c.k_2.A2("Failed to load ad.", e);
            }
        } else {
            fetchRemoteConfig();
            new Handler().postDelayed(() -> showAdmobNative(context, frameLayout), 4000);

        }
    }

    /**
     * With an empty id this fetches config and retries every 4000 ms. Otherwise each call creates
     * and loads a new NativeAd.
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
                    if (fbNativeAd != null) {
                        // Ignores load callbacks for any ad instance other than the one created in
                        // this call.
                        if (fbNativeAd != ad) {
                            return;
                        }else {
                            fbNativeAd.unregisterView();
                            LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_nativelayout_changeview, frameLayout, false);
                            // Appends to the container without clearing it, so each successful
                            // load adds another view.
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
                            nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                            // The text is set even when the button is hidden because
                            // hasCallToAction() is false.
                            nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
                            sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());
                            // Of the text views, only the title and the call-to-action button are
                            // registered as clickable.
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
     * AdMob is preferred whenever it reports loaded. The Facebook ad is shown only as a fallback,
     * and only after a 2000 ms delay.
     */
    public static void showInterstitial() {
        if (interstitial != null && interstitial.a()) {
            interstitial.f();
            Log.d("InterAds", "Admob show");
        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            Log.d("InterAds", "Facebook show");
            // The task reads AdManager.fbInterstitial when it runs, not now, so a replacement made
            // during the 2 s delay is the one shown.
            new Handler().postDelayed(new ShowInterstitialTask(), 2000);
        } else {
            Log.d("InterAds", "Both not loaded");
        }
    }
}
