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
        // Removes from the end so each index stays valid as later items shift down. Every item is
        // removed.
        for (int i = activity.magicApp.selectedImages.size()-1; i >= 0; --i) {
            activity.magicApp.removeItemAt(i);
        }

        activity.totalText.setText("0");
    }
}
