/*
 * Reports a click by writing the number of photos in app.selectedImages into the screen's total
 * label; the clicked view and data are not read.
 */
package app.ui.handler;

import android.view.View;

import app.photo.select.ItemClickCallback;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicSelectPhotosActivity;

public class MagicCountCallback implements ItemClickCallback {
    public final jpmagiMagicSelectPhotosActivity activity;
    public MagicCountCallback(jpmagiMagicSelectPhotosActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(View v, Object data) {
        activity.totalText.setText(String.valueOf(activity.app.selectedImages.size()));
    }
}
