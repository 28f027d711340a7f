/*
 * Shows the images of the current bucket as a grid, using the currentBucketId that the album list
 * sets in the shared application. Each cell shows the image's selection number, left blank for 0.
 * Tapping a cell, unless the selection is already full, records the position and view. It then
 * opens the crop screen for that image's path with request code 300.
 */
package app.mediapicker.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ads.model.MediaItem;

import com.bumptech.glide.Glide;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMakerActivity;
import brarimex.lipsync.wombo.hpmagiccrop.jpMagicActivityCrop;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class PhotoChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Shared application state; both the item count and each bound item are read from the same
     * current bucket here.
     */
    public jpMagicMyApplication application = jpMagicMyApplication.instance;
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;
    /**
     * selectedPosition and selectedView are set on each accepted tap, before the crop screen
     * opens, to record which cell started it.
     */
    public int selectedPosition;
    public View selectedView;

    public PhotoChooserAdapter(Activity activity) {

        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        jpMagicMyApplication myApplication = application;
        // The count follows whichever bucket is current at the moment RecyclerView asks.
        return myApplication.getImagesForBucket(myApplication.currentBucketId).size();
    }

    @Override
    public long getItemId(int i) {
        return -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        jpMagicMyApplication myApplication = application;
        final MediaItem mediaItem = (MediaItem) myApplication.getImagesForBucket(myApplication.currentBucketId).get(i);
        final PhotoChooserViewHolder photoChooserViewHolder = (PhotoChooserViewHolder) viewHolder;
        photoChooserViewHolder.titleText.setSelected(true);
        TextView textView = photoChooserViewHolder.titleText;
        int selectionNumber = mediaItem.selectionNumber;
        // A selectionNumber of 0 shows no number; any other value shows its digits.
        textView.setText(selectionNumber == 0 ? "" : String.valueOf(selectionNumber));
        Glide.with(application.getApplicationContext()).load(mediaItem.path).into(photoChooserViewHolder.thumbnail);
        photoChooserViewHolder.separator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A cell with no drawable yet only raises a warning; the tap still goes on to the
                // checks below.
                if (((PhotoChooserViewHolder) viewHolder).thumbnail.getDrawable() == null) {
                    Toast.makeText(application, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                }

                // The selection is full when it holds columnCount items: with columnCount 5 and 5
                // selected, the tap stops here.
                if (application.columnCount == application.selectedImages.size()) {
                    Toast makeText = Toast.makeText(PhotoChooserAdapter.this.application, "No More Photos Select", Toast.LENGTH_SHORT);
                    // The toast is raised by 200 pixels.
                    makeText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    makeText.show();
                    return;
                }
                PhotoChooserAdapter adapter = PhotoChooserAdapter.this;
                adapter.selectedPosition = i;
                adapter.selectedView = view;
                // The stored path is parsed as a Uri and passed to the crop screen under the key
                // mUrl.
                Uri parse = Uri.parse(mediaItem.path);
                int i = application.selectedImages.size();
                ArrayList<MediaItem> arrayList = jpMagicMakerActivity.selectedImages;
                Intent intent = new Intent(PhotoChooserAdapter.this.activity, jpMagicActivityCrop.class);
                intent.putExtra("mUrl", parse);

                // startActivityForResult delivers the crop result to this activity's
                // onActivityResult with request code 300.
                PhotoChooserAdapter.this.activity.startActivityForResult(intent, 300);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoChooserViewHolder(this, inflater.inflate(R.layout.hpmagic_choose_photo_bg, viewGroup, false));
    }
}
