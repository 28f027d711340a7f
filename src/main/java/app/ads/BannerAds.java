package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Fills the screens' ad slots. A banner slot gets an adaptive AdMob banner, or a Facebook native
 * banner when AdMob has none, and is hidden when neither fills. Dialog and list slots get a native
 * ad through AdManager.showAdmobNative, as the exit dialog does.
 */
public class BannerAds {

    /**
     * Each call replaces what the slot holds. With no banner id yet, remote config is fetched and
     * the slot is hidden until a later call.
     */
    public static void loadBanner(Activity activity, LinearLayout container) {
        if (AdManager.adaptiveBannerId == null || AdManager.adaptiveBannerId.equals("")) {
            AdManager.fetchRemoteConfig();
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AdManager.adaptiveBannerId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("Adshow", "AdmobBanner-" + adError.getMessage());
                container.removeView(adView);
                loadFbBanner(activity, container);
            }
        });
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showBanner(Activity activity, LinearLayout container) {
        loadBanner(activity, container);
    }

    public static void show(Activity activity, LinearLayout container) {
        loadBanner(activity, container);
    }

    public static void showAd(Context context, LinearLayout container) {
        AdManager.showAdmobNative(context, container);
    }

    public static void loadDialogBanner(Activity activity, LinearLayout container) {
        AdManager.showAdmobNative(activity, container);
    }

    public static void showDialogBanner(Activity activity, LinearLayout container) {
        AdManager.showAdmobNative(activity, container);
    }

    /**
     * The Facebook fallback of loadBanner: without an id, or when nothing fills, the slot is hidden.
     */
    public static void loadFbBanner(Activity activity, LinearLayout container) {
        if (AdManager.fbNativeBannerId == null || AdManager.fbNativeBannerId.equals("")) {
            container.setVisibility(View.GONE);
            return;
        }
        NativeBannerAd bannerAd = new NativeBannerAd(activity, AdManager.fbNativeBannerId);
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeBannerAdView.render(activity, bannerAd, NativeBannerAdView.Type.HEIGHT_50));
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Adshow", "FbBanner-" + adError.getErrorMessage());
                container.setVisibility(View.GONE);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAd.loadAd();
    }
}
