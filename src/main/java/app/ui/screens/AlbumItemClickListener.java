/*
 * Bound to one row's adapter and position. A click opens the share screen with that row's saved
 * video path.
 */
package app.ui.screens;

import android.content.Intent;
import android.view.View;

import app.model.VideoItem;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;

/**
 * Row click of AlbumAdapter: opens the share screen for the video at the bound position.
 */
public final class AlbumItemClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final int position;

    public AlbumItemClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, jpMagicActivityShare.class);
        // The adapter's list is untyped, so the item is cast to VideoItem. The position fixed at
        // bind time must still be in range.
        intent.putExtra(Intent.EXTRA_TEXT, ((VideoItem) adapter.videos.get(position)).path);
        intent.putExtra("backFromGallery", true);
        // With CLEAR_TOP, a share screen already in the task is brought forward and the screens
        // above it close.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.activity.startActivity(intent);
    }
}
