/*
 * Flips the gallery screen between its album list and its image grid on each click, leaving
 * exactly one of the two visible, and swaps the background image to match.
 */
package app.qualetra;

import android.view.View;
import android.widget.ImageView;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;

public class PreviewToggleListener implements View.OnClickListener {
    public final jpmagicGalleryActivity activity;
    public PreviewToggleListener(jpmagicGalleryActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        // The visibility of albumListView alone decides the direction; the grid is set to the
        // opposite state.
        if (activity.albumListView.getVisibility() == View.VISIBLE) {
            activity.albumListView.setVisibility(View.GONE);
            activity.imageGrid.setVisibility(View.VISIBLE);
            activity.backgroundImage.setImageResource(R.drawable.new_bg);
        } else {
            activity.albumListView.setVisibility(View.VISIBLE);
            activity.imageGrid.setVisibility(View.GONE);
            activity.backgroundImage.setImageResource(R.drawable.new_bg1);
        }
    }
}
