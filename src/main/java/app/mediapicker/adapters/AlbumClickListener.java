/*
 * Handles a tap on one album row: it stores the row as the adapter's selection, redraws every row
 * so the check mark moves, makes that bucket current in the shared application state, then tells
 * the adapter's listener.
 */
package app.mediapicker.adapters;

import android.view.View;

import app.ads.model.MediaItem;

public final class AlbumClickListener implements View.OnClickListener {

    public final String albumId;

    public final MediaItem mediaItem;

    public final int position;

    public AlbumClickListener(final AlbumListAdapter albumAdapter, final int position, final String albumId, final MediaItem item) {
        adapter = albumAdapter;
        this.position = position;
        this.albumId = albumId;
        mediaItem = item;
    }

    public void onClick(final View view) {


        adapter.selectedIndex = position;

        adapter.notifyDataSetChanged();
        adapter.application.currentBucketId = albumId;
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, mediaItem);
        }
    }

    public final AlbumListAdapter adapter;
}
