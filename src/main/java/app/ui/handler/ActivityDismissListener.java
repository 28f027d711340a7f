package app.ui.handler;

import android.content.DialogInterface;
import android.os.RemoteException;
import android.view.View;

import c.j.a.c.f.a.bh;
import c.j.a.c.f.a.mh;
import c.j.a.c.f.a.ri;
import c.j.a.c.f.a.ti;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;

/**
 * Handles dismissal of the dialog on the status-maker screen. It either starts rendering right
 * away or goes through a rewarded ad first.
 */
public class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final jpMagicStatusMakerMVActivity activity;

    public ActivityDismissListener(jpMagicStatusMakerMVActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The banner is restored on every dismiss, before any branch can return.
        activity.bannerLayout.setVisibility(View.VISIBLE);
        // This static flag is read when the dialog is dismissed, not captured at construction.
        if(jpMagicStatusMakerMVActivity.watermarkChosen){
            try {
                Boolean selectedAll = true;
                // Scans every slot. firstEmptyIndex keeps the lowest empty index and is set only
                // while still null, so an earlier value is never overwritten.
                for(int i=0;i<activity.photoSlots.size();i++){
                    if(activity.photoSlots.get(i) == ""){
                        if(activity.firstEmptyIndex==null)
                            activity.firstEmptyIndex = i;
                        selectedAll = false;
                    }
                }

                // Rendering starts only when no slot is empty. Otherwise this branch does nothing
                // more.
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
            // isReady decides which ad object is used. When it is false, the second one is tried.
            if(activity.isReady){
                ti rewarded = activity.rewardedAd;
                ri adRequest = rewarded.c_4;
                adRequest.c = activity;
                // show the loaded rewarded ad through its remote interface
                try {
                    rewarded.a.z3(adRequest);
                    rewarded.a.Z(new c.j.a.c.d.b_2<>(activity));

                } catch (RemoteException e) {
                    c.j.a.c.c.k_2.N2("#007 Could not call remote method.", e);
                }
            }else {
                boolean show = false;
                mh videoAd = activity.rewardedVideoAd;
                if(videoAd!=null)
                {
                    // The loaded check and the show each hold the same lock, and the ad is re-read
                    // inside it because it may change between the two.
                    synchronized (videoAd.c_4) {
                        bh loadedAd = videoAd.a;
                        if (loadedAd != null) {
                            try {
                                show = loadedAd.isLoaded();
                            } catch (RemoteException e) {
                                c.j.a.c.c.k_2.N2("#007 Could not call remote method.", e);
                            }
                        }
                    }
                    if(show){
                        mh shownAd = activity.rewardedVideoAd;
                        synchronized (shownAd.c_4) {
                            bh loadedAd = shownAd.a;
                            if (loadedAd != null) {
                                try {
                                    loadedAd.show();
                                } catch (RemoteException e) {
                                    c.j.a.c.c.k_2.N2("#007 Could not call remote method.", e);
                                }
                            }
                            // Returns whether or not show succeeded, so setupRewardedAds below
                            // runs only when nothing was shown.
                            return;
                        }
                    }
                }
                // Reached when there is no ad object or it is not loaded.
                activity.setupRewardedAds(activity);
            }

        }
    }
}
