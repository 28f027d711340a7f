package app.ui.handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;

/**
 * Holds the activity so the dismiss callback can reach its slots and render method.
 */
public class AdContentCallback extends RewardedAdLoadCallback {
    public final jpMagicStatusMakerMVActivity activity;
    public AdContentCallback(jpMagicStatusMakerMVActivity activity){
        this.activity = activity;
    }

    // A loaded ad is the one the watermark dialog shows; its dismissal renders.
    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        activity.rewardedAd = rewardedAd;
        activity.isReady = true;
        rewardedAd.setFullScreenContentCallback(new AdDismissCallback(this));
    }

    // Without it the dismiss listener falls back to the older rewarded video ad.
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.rewardedAd = null;
        activity.isReady = false;
    }
}
