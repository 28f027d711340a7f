/*
 * Holds the views of one grid cell in the photo chooser, looked up by id from the inflated layout.
 */
package app.mediapicker.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brarimex.lipsync.wombo.R;

public class PhotoChooserViewHolder extends RecyclerView.ViewHolder {

    public View rootView;

    /**
     * Serves as the cell's tap target in PhotoChooserAdapter.
     */
    public View separator;

    public ImageView thumbnail;

    /**
     * Shows the image's selection number, or nothing for 0.
     */
    public TextView titleText;

    public PhotoChooserViewHolder(PhotoChooserAdapter adapter, View view) {
        super(view);

        rootView = view;
        thumbnail = view.findViewById(R.id.imgselect);
        titleText = view.findViewById(R.id.txtALbum);
        separator = view.findViewById(R.id.mView1);
    }
}
