/*
 * Submit handler for the maker screen. It scans imagePaths for empty slots, recording the first in
 * firstEmptyIndex. If any slot is empty, it shows a toast asking for all images. Otherwise it asks
 * for a watermark choice and attaches ActivityDismissListener to the watermark dialog.
 */
package app.ui.handler;

import android.view.View;
import android.widget.Toast;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;

public final class SubmitClickListener implements View.OnClickListener {
    public final jpMagicStatusMakerMVActivity activity;

    @Override
    public final void onClick(View it) {
        jpMagicStatusMakerMVActivity selectedPhotosActivity = this.activity;
        boolean isTemplateFull = true;
        for (int i = 0; i < selectedPhotosActivity.imagePaths.size(); i++) {
            // an empty entry marks a slot that has no image yet
            if (selectedPhotosActivity.imagePaths.get(i) == "") {
                // Set only while still null, so it keeps the lowest empty slot, even across
                // clicks: paths [a, "", b, ""] give 1.
                if (selectedPhotosActivity.firstEmptyIndex == null) {
                    selectedPhotosActivity.firstEmptyIndex = i;
                }
                isTemplateFull = false;
            }
        }
        if (isTemplateFull) {
            try {
                // watermarkDialog is read right after askWatermark returns; if it is null, the
                // exception lands in the catch and no dismiss listener is set.
                jpMagicStatusMakerMVActivity.watermarkChosen = selectedPhotosActivity.askWatermark();
                selectedPhotosActivity.watermarkDialog.setOnDismissListener(new ActivityDismissListener(selectedPhotosActivity));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            Toast.makeText(selectedPhotosActivity.getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
        }
    }

    public SubmitClickListener(jpMagicStatusMakerMVActivity selectedPhotosActivity) {
        this.activity = selectedPhotosActivity;
    }
}
