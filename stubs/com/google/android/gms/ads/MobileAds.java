// Stand-in for Google Mobile Ads' MobileAds (ad service, not rebuilt): initialisation completes at
// once with no adapters; its rewarded video ad never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    public static void initialize(Context context) {
        initialize(context, (OnInitializationCompleteListener) null);
    }

    @Deprecated
    public static void initialize(Context context, String applicationCode) {
        initialize(context);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // A null listener makes this do nothing at all, unlike Google Mobile Ads, which starts
        // initialising whether or not a listener is given.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
            }));
        }
    }

    @Deprecated
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new NoFillRewardedVideoAd();
    }

    /** A load ends in onRewardedVideoAdFailedToLoad (no fill), so it is never loaded. */
    private static final class NoFillRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            RewardedVideoAdListener current = listener;
            if (current != null) {
                new Handler(Looper.getMainLooper()).post(() -> current.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
            }
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void show() {
        }

        @Override
        public void destroy(Context context) {
            listener = null;
        }
    }
}
