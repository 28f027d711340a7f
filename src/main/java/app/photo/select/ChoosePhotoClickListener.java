/*
 * Handles a tap on a bucket row of AlbumPhotosAdapter. It sets the adapter's selected index and
 * redraws every row, so the check moves to the tapped row. It then stores the row's key as
 * app.currentBucketId and hands the row's first photo to the callback.
 */
package app.photo.select;

import android.view.View;

import app.ads.model.MediaItem;

public final class ChoosePhotoClickListener implements View.OnClickListener {
    public final AlbumPhotosAdapter adapter;
    public final int position;
    public final String key;
    public final MediaItem photo;
    public ChoosePhotoClickListener(AlbumPhotosAdapter adapter,int p,String k,MediaItem i){
        this.adapter = adapter;
        this.position = p;
        this.key = k;
        this.photo = i;
    }

    @Override
    public final void onClick(View v) {
        adapter.selected = this.position;
        adapter.notifyDataSetChanged();
        adapter.app.currentBucketId = this.key;
        // With no callback set, the click still changes the selection and the current bucket.
        if (adapter.callback != null) {
            adapter.callback.onItemClick(v, this.photo);
        }
    }
}
