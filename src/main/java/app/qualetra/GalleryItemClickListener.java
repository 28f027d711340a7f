/*
 * Adds the tapped gallery image to the activity's selection list until limitNumber is reached,
 * then refreshes the count label and the adapter.
 */
package app.qualetra;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final jpmagicGalleryActivity activity;
    public GalleryItemClickListener(jpmagicGalleryActivity activity) { this.activity = activity; }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long offset) {
        // With no selection list, the tap is ignored.
        if (activity.paths == null) {
            return;
        }
        // Once the list holds limitNumber paths, further taps only toast; with a limit of 5 and 5
        // paths, a sixth tap adds nothing.
        if (activity.paths.size() >= jpmagicGalleryActivity.limitNumber) {
            Toast.makeText(activity.getApplicationContext(),
                    "Completed select Images", Toast.LENGTH_SHORT).show();
        } else {
            // A position beyond imageItems adds nothing, instead of throwing from get.
            if (position < activity.imageItems.size()) {
                activity.paths.add(activity.imageItems.get(position).path);
                int selectedCount = activity.paths.size();
                activity.selectedCountText.setText(selectedCount + " Photos Selected");
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
