/*
 * On an item click, redraws the select photos screen's photoAdapter so its rows pick up the
 * change; the clicked view and data are not used.
 */
package app.ui.handler;

import android.view.View;

import app.photo.select.ItemClickCallback;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicSelectPhotosActivity;

public class MagicSelectCallback implements ItemClickCallback {
    public final jpmagiMagicSelectPhotosActivity activity;
    public MagicSelectCallback(jpmagiMagicSelectPhotosActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(View v, Object data) {
        activity.photoAdapter.notifyDataSetChanged();
    }
}
