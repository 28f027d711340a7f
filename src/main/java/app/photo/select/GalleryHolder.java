/*
 * Holds the views of one gallery thumbnail row: the picture, the delete and select buttons, a
 * number label and a plus layout, each looked up once from the inflated row.
 */
package app.photo.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brarimex.lipsync.wombo.R;

public class GalleryHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;
    public ImageView deleteButton;
    public ImageView selectButton;
    public TextView numberText;
    public RelativeLayout plusLayout;
    public View root;
    /**
     * The adapter argument is taken but not kept; only the row view is stored, in root.
     */
    public GalleryHolder(GalleryPhotoAdapter adapter, View v) {
        super(v);
        this.root = v;
        thumb = (ImageView) v.findViewById(R.id.imgThumbs);
        deleteButton = (ImageView) v.findViewById(R.id.imgDeletePics);
        selectButton = (ImageView) v.findViewById(R.id.imgSelectThumb);
        numberText = (TextView) v.findViewById(R.id.txtNumber);
        plusLayout = (RelativeLayout)v.findViewById(R.id.relplus);
    }
}
