/*
 * Handles a click on one album card: it marks that position as selected, opens the album in the
 * image picker activity and rebinds every card so the selector moves.
 */
package ui.gallery;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicImagePickerActivity;

public class AlbumClickListener implements View.OnClickListener {
  public final AlbumAdapter adapter;
  public final int position;

  @Override // android.view.View.OnClickListener
  public void onClick(View view) {
    adapter.selectedPosition = position;
    // Cleared so that the rebind started by notifyDataSetChanged cannot trigger the automatic
    // opening of album 0.
    AlbumAdapter.firstBind = false;
    ((jpMagicImagePickerActivity) adapter.listener).openAlbum(position);
    adapter.notifyDataSetChanged();
  }

  public AlbumClickListener(AlbumAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
}
