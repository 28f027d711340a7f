/*
 * Opens jpMagicActivityShare for the clicked album video, passing its path as EXTRA_TEXT and a
 * backFromGallery extra set to true.
 */
package app.gallery2;

import android.content.Intent;
import android.view.View;

import app.model.VideoItem;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;

public final class ShareClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final int position;


    public ShareClickListener(AlbumAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AlbumAdapter albumAdapter = this.adapter;
        // selectedPosition is written first and then used as the index, so the item read is the
        // clicked one.
        albumAdapter.selectedPosition = this.position;
        Intent intent = new Intent(albumAdapter.activity, jpMagicActivityShare.class);
        intent.putExtra(Intent.EXTRA_TEXT, ((VideoItem) albumAdapter.items.get(albumAdapter.selectedPosition)).path);
        intent.putExtra("backFromGallery", true);
        // setFlags replaces all flags, so CLEAR_TOP has to be added after it with addFlags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP clears activities above an existing share screen instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        albumAdapter.activity.startActivity(intent);
    }
}
