/*
 * On an item click from the effect picker, redraws the activity's photosRightAdapter so its rows
 * reflect the new state; the view and data passed in are ignored.
 */
package app.ui.handler;

import android.view.View;

import app.photo.select.ItemClickCallback;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiEffectSelectPhotosActivity;

public class EffectSelectCallback implements ItemClickCallback {
    public final jpmagiEffectSelectPhotosActivity activity;
    public EffectSelectCallback(jpmagiEffectSelectPhotosActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(View v, Object data) {
        activity.photosRightAdapter.notifyDataSetChanged();
    }
}
