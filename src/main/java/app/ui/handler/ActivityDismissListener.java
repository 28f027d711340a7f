/*
 * When a dialog on the status maker screen closes, shows the banner again and then either renders
 * or offers a rewarded ad. If watermarkChosen is set, it scans imagePaths for empty entries,
 * records the first one in firstEmptyIndex and starts the render only when none are empty.
 * Otherwise it shows the newer RewardedAd when isReady is set, then tries the older
 * RewardedVideoAd once it has loaded. If neither ad can be shown, it asks the activity to load
 * rewarded ads again.
 */
package app.ui.handler;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;

public class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final jpMagicStatusMakerMVActivity activity;

    public ActivityDismissListener(jpMagicStatusMakerMVActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.bannerLayout.setVisibility(View.VISIBLE);
        if(jpMagicStatusMakerMVActivity.watermarkChosen){
            try {
                Boolean selectedAll = true;
                for(int i=0;i<activity.imagePaths.size();i++){
                    if(activity.imagePaths.get(i) == ""){
                        // firstEmptyIndex keeps the earliest gap found by the first scan that saw
                        // one; later scans do not overwrite it.
                        if(activity.firstEmptyIndex==null)
                            activity.firstEmptyIndex = i;
                        selectedAll = false;
                    }
                }

                if (selectedAll) {
                    try {
                        activity.startVideoRender();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else {
            if(activity.isReady){
                RewardedAd rewarded = activity.rewardedAd;
                // show the loaded rewarded ad; the activity receives the reward
                rewarded.show(activity, activity);
            }else {
                boolean show = false;
                RewardedVideoAd videoAd = activity.rewardedVideoAd;
                if(videoAd!=null)
                {
                    // The ad is re-read before showing because it may change between the loaded
                    // check and the show.
                    show = videoAd.isLoaded();
                    if(show){
                        RewardedVideoAd shownAd = activity.rewardedVideoAd;
                        shownAd.show();
                        // Returning here skips the reload below, which runs only when no ad could
                        // be shown.
                        return;
                    }
                }
                activity.setupRewardedAds(activity);
            }

        }
    }
}
