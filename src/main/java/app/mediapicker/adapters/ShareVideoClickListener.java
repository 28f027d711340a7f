/*
 * Opens the share screen for the tapped video in VideoListAdapter, passing its path and a flag
 * that the screen was opened from the gallery.
 */
package app.mediapicker.adapters;

import android.content.Intent;
import android.view.View;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;

public final class ShareVideoClickListener implements View.OnClickListener {
    public final int position;

    public final VideoListAdapter adapter;

    public ShareVideoClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {

        // The position captured at bind time becomes the adapter's selection, which then indexes
        // the path lookup.
        adapter.selectedPosition = position;
        Intent intent = new Intent(adapter.activity, jpMagicActivityShare.class);
        intent.putExtra("android.intent.extra.TEXT", adapter.videos.get(adapter.selectedPosition).path);
        intent.putExtra("backFromGallery", true);
        // CLEAR_TOP closes any activities stacked above an existing share screen in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.activity.startActivity(intent);

    }
}
