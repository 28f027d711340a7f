/*
 * Lists the images of the application's current bucket with a Glide thumbnail and each image's
 * selection number, and opens the crop activity with request code 300 when a row is tapped. The
 * selection limit here comes from the application itself: a tap is refused once app.selectedImages
 * holds columnCount entries. Before starting the crop, it records both the tapped view and that
 * row's position in public fields. Row data is never copied; each count and bind asks
 * jpMagicMyApplication.instance for the current bucket's list.
 */
package app.photo.select;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.model.MediaItem;
import com.bumptech.glide.Glide;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagiccrop.jpmagiMagicActivityCrop;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public jpMagicMyApplication app = jpMagicMyApplication.instance;
    public Activity activity;
    public LayoutInflater inflater;
    public View clickedView;
    /**
     * Set only when the crop screen is actually opened, so a refused tap leaves the earlier value
     * in place.
     */
    public int clickedPosition;
    public ItemClickCallback selectionListener;



    public SelectedPhotoAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        Log.d("leftadapter", "leftadapter--");
    }

    @Override
    public int getItemCount() {

        jpMagicMyApplication jpMagicMyApplication = this.app;
        // The count is recomputed on every call, so a change of currentBucketId shows after a data
        // refresh.
        return jpMagicMyApplication.getImagesForBucket(jpMagicMyApplication.currentBucketId).size();


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        jpMagicMyApplication jpMagicMyApplication = this.app;
        final MediaItem imageUri = jpMagicMyApplication.getImagesForBucket(jpMagicMyApplication.currentBucketId).get(position);
        SelectedPhotoHolder photoHolder = (SelectedPhotoHolder) holder;
        photoHolder.albumTitle.setSelected(true);
        // A value of 0 leaves the label blank, while a value of 2 shows "2".
        photoHolder.albumTitle.setText(imageUri.selectionNumber == 0 ? "" : String.valueOf(imageUri.selectionNumber));
        // Without a placeholder, the view stays without a drawable if loading fails, which
        // triggers the warning toast on tap.
        Glide.with(this.app.getApplicationContext()).load(imageUri.path).into(((SelectedPhotoHolder) holder).imageView);

        photoHolder.clickTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // the warning does not stop the crop screen from opening
                if(((SelectedPhotoHolder) holder).imageView.getDrawable() ==null){
                    Toast.makeText(SelectedPhotoAdapter.this.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                }
                SelectedPhotoAdapter.this.handleClickOnItem(view,imageUri.path,position);
            }
        });

    }

    public void handleClickOnItem(View view, String key ,int position) {
        // columnCount serves as the limit: with columnCount 4 and four selected images, the toast
        // shows and nothing opens.
        int totalSelected = this.app.columnCount;
        if (totalSelected == this.app.selectedImages.size()) {
            Toast toast = Toast.makeText(this.app, "No More Photos Select", Toast.LENGTH_SHORT);
            // Raised 200 px from the bottom.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
            toast.show();
            return;
        }

        // The position and view are stored before the crop activity starts, so both describe the
        // tap behind request 300.
        clickedPosition = position;
        clickedView = view;
        Uri capturedImageUri = Uri.parse(key);
        Intent intent = new Intent(activity, jpmagiMagicActivityCrop.class);
        intent.putExtra("mUrl", capturedImageUri);
        // The path string travels as a Uri extra named "mUrl", and the result returns to the
        // hosting activity.
        activity.startActivityForResult(intent, 300);
    }



    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every row inflates the same layout, whatever its type.
        return new SelectedPhotoHolder(this, this.inflater.inflate(R.layout.hpmagimagic_choose_photo_bg, parent, false));
    }
}
