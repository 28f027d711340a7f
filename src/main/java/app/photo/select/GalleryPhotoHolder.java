/*
 * Holds one selected-photo slot's views for GalleryMagicAdapter: the thumbnail, delete and select
 * buttons, number label and plus layout, each found once in the inflated row.
 */
package app.photo.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brarimex.lipsync.wombo.R;

public class GalleryPhotoHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;
    public ImageView deleteButton;
    public ImageView selectButton;
    public TextView numberText;
    public RelativeLayout plusLayout;
    public View root;

    /**
     * The adapter argument is not stored; root keeps the row view, which the adapter makes visible
     * again for photo slots.
     */
    public GalleryPhotoHolder(GalleryMagicAdapter adapter, View v) {
        super(v);
        this.root = v;
        thumb = (ImageView) v.findViewById(R.id.imgThumbs);
        deleteButton = (ImageView) v.findViewById(R.id.imgDeletePics);
        selectButton = (ImageView) v.findViewById(R.id.imgSelectThumb);
        numberText = (TextView) v.findViewById(R.id.txtNumber);
        plusLayout = (RelativeLayout)v.findViewById(R.id.relplus);
    }
}
