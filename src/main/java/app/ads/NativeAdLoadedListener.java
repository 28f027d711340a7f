/*
 * Callback for the Google Mobile Ads native loader that renders a loaded unified native ad into a
 * given container. It inflates the native ad layout, fills the headline, body, icon and
 * call-to-action views from the ad, registers each with the ad view, binds the ad, and makes the
 * result the container's only child. Container and activity are fixed at construction, so one
 * listener serves one slot.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import brarimex.lipsync.wombo.R;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final LinearLayout container;

    public final Activity activity;

    public NativeAdLoadedListener(LinearLayout container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {


        // Made visible before the ad view is built, so the container shows even if a later step
        // throws and leaves it empty.
        container.setVisibility(View.VISIBLE);

        Log.d("Adshow", "Admobnative-onAdLoaded");

        @SuppressLint("InflateParams")
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.magic_native_advance, null);


        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdTitle.setText(nativeAd.getHeadline());
        // Registering each asset view with the ad view lets the SDK attribute clicks and
        // impressions to it.
        adView.setHeadlineView(nativeAdTitle);

        TextView nativeAdBody = adView.findViewById(R.id.native_ad_text);
        nativeAdBody.setText(nativeAd.getBody());
        adView.setBodyView(nativeAdBody);

        AppCompatImageView icon_image = adView.findViewById(R.id.native_ad_icon_image);
        // Any exception here, such as a missing icon, leaves the icon view with no image, but it is
        // still registered as the icon view.
        try {
            icon_image.setImageDrawable(nativeAd.getIcon().getDrawable());
        } catch (Exception e) {

        }

        adView.setIconView(icon_image);


        Button adCallToAction = adView.findViewById(R.id.native_call_to_action);
        adCallToAction.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(adCallToAction);

        // Bound only after every asset view is registered.
        adView.setNativeAd(nativeAd);

        // Clearing first keeps a single ad in the container when a later ad loads.
        container.removeAllViews();
        container.addView(adView);


    }
}
