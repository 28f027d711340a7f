package app.ui.handler;

import android.view.View;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiEffectSelectPhotosActivity;

public class EffectClearClickListener implements View.OnClickListener {
    public final jpmagiEffectSelectPhotosActivity activity;

    public EffectClearClickListener(final jpmagiEffectSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empties the photos this picker holds and its chosen strip, and lifts the limit overlay.
        jpmagiEffectSelectPhotosActivity.selectedPhotos.clear();
        jpmagiEffectSelectPhotosActivity.photoLoader.notifyDataSetChanged();
        jpmagiEffectSelectPhotosActivity.overlayView.setVisibility(View.GONE);

        activity.totalText.setText("0");
    }
}
