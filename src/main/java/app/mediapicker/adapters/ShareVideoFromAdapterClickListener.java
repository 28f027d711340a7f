/*
 * Opens the share screen for the tapped video in MagicalVideoAdapter, passing its path and the
 * gallery flag, the same launch as ShareVideoClickListener.
 */
package app.mediapicker.adapters;

import android.content.Intent;
import android.view.View;

import app.model.VideoItem;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;

public final class ShareVideoFromAdapterClickListener implements View.OnClickListener {


    public final MagicalVideoAdapter adapter;
    public final int position;
    public ShareVideoFromAdapterClickListener(MagicalVideoAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    public final void onClick(View view) {

        adapter.selectedPosition = position;
        Intent intent = new Intent(adapter.activity, jpMagicActivityShare.class);
        // Each entry of videos is cast to VideoItem, so every entry must be one; the captured
        // position is stored as the adapter's selection first and then used as the index.
        intent.putExtra("android.intent.extra.TEXT", ((VideoItem) adapter.videos.get(adapter.selectedPosition)).path);
        intent.putExtra("backFromGallery", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.activity.startActivity(intent);

    }
}
