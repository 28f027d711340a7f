/*
 * After an item click on the select photos screen, refreshes the total label and the chosen strip
 * from the picked photos.
 */
package app.ui.handler;

import android.view.View;

import app.photo.select.ItemClickCallback;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicSelectPhotosActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class MagicNextCallback implements ItemClickCallback {
    public final jpmagiMagicSelectPhotosActivity activity;
    public jpMagicMyApplication app;
    public MagicNextCallback(jpmagiMagicSelectPhotosActivity activity){
        this.activity = activity;
        app = jpMagicMyApplication.instance;
    }
    @Override
    public void onItemClick(View v, Object data) {
        // Skipped when nothing is picked or on the preview path, so both views keep their old
        // state; the size check reads activity.app, while the label reads the app field set from
        // jpMagicMyApplication.instance.
        if (activity.app.selectedImages.size() > 0 && !jpmagiMagicSelectPhotosActivity.fromPreview) {
            activity.totalText.setText(String.valueOf(app.selectedImages.size()));
            activity.chosenAdapter.notifyDataSetChanged();
        }
    }
}
