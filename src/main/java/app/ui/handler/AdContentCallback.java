package app.ui.handler;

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
}
