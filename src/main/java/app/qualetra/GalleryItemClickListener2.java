/*
 * Item click handler for the album list. It takes the bucket at the clicked position and switches
 * from the album list to the image grid titled with that bucket. It then either posts the update
 * message at once or first asks for write-storage permission.
 */
package app.qualetra;

import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;

public class GalleryItemClickListener2  implements AdapterView.OnItemClickListener {
    public final jpmagicGalleryActivity activity;
    public GalleryItemClickListener2(jpmagicGalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        this.activity.bucketName = this.activity.albumList.get(position).bucketName;
        this.activity.useWorkerHandler = true;
        // With a null bucketName the views stay as they are, and only the background image below
        // changes.
        if (null !=  this.activity.bucketName) {
            this.activity.albumListView.setVisibility(View.INVISIBLE);
            this.activity.imageGrid.setVisibility(View.VISIBLE);
            this.activity.titleText.setText(this.activity.bucketName);
            this.activity.useWorkerHandler = true;
            // 0 is PackageManager.PERMISSION_GRANTED; otherwise the request goes out with code
            // 1000 and the activity's own permissions array.
            if (0 ==  ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                this.activity. sendUpdateMessage();
            } else {
                ActivityCompat.requestPermissions(this.activity, this.activity.permissions,1000);
            }
        }
        // This runs on every click, whether or not a bucket name was found.
        this.activity.backgroundImage.setImageResource(R.drawable.new_bg);
    }
}
