/*
 * Caches the thumbnail (imgselect), number label (txtALbum) and tap area (mView1) of one
 * hpmagimagic_choose_photo_bg row for EffectPhotoAdapter, so binding avoids repeated lookups; the
 * adapter argument is not stored.
 */
package app.photo.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brarimex.lipsync.wombo.R;

public class EffectPhotoHolder extends RecyclerView.ViewHolder {
    public TextView albumTitle;
    public View clickTarget;
    public ImageView imageView;
    public View itemView;

    public EffectPhotoHolder(EffectPhotoAdapter effectPhotoAdapter, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.imageView = (ImageView) itemView.findViewById(R.id.imgselect);
        this.albumTitle = (TextView) itemView.findViewById(R.id.txtALbum);
        this.clickTarget = itemView.findViewById(R.id.mView1);
    }
}
