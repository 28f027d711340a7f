package app.ui.handler;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;

/**
 * Holds the activity so the dismiss callback can reach its slots and render method.
 */
public class AdContentCallback extends c.j.a.c.a.h0.a_2 {
    public final jpMagicStatusMakerMVActivity activity;
    public AdContentCallback(jpMagicStatusMakerMVActivity activity){
        this.activity = activity;
    }
}
