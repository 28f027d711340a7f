/*
 * Holds the views of one slot in the selected-photos strip, looked up by id from the inflated item
 * layout.
 */
package app.mediapicker.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brarimex.lipsync.wombo.R;

public class GalleryPhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageView deleteButton;
    public TextView numberText;




    /**
     * Shown for empty slots in place of the thumbnail's delete button.
     */
    public RelativeLayout plusLayout;
    public View rootView;

    /**
     * Its image is swapped to mark the next slot to fill.
     */
    public ImageView selectButton;
    /**
     * Receives the decoded bitmap of a filled slot.
     */
    public ImageView thumbnail;

    public GalleryPhotoViewHolder(GalleryPhotoAdapter adapter, View view) {
        super(view);


        this.rootView = view;
        this.thumbnail = view.findViewById(R.id.imgThumbs);
        this.deleteButton = (ImageView) view.findViewById(R.id.imgDeletePics);
        this.selectButton = (ImageView) view.findViewById(R.id.imgSelectThumb);
        this.numberText = (TextView) view.findViewById(R.id.txtNumber);
        this.plusLayout =  view.findViewById(R.id.relplus);

    }
}
