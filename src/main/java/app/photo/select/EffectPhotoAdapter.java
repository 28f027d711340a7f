/*
 * Lists the images of the application's current bucket, each row showing a Glide-loaded thumbnail
 * and the image's selection number. Tapping a row opens the crop activity for that image's path,
 * with request code 300. Before opening it, the adapter checks the static selection state in
 * jpmagiEffectSelectPhotosActivity and refuses once the number of selected photos equals
 * limitCount. Both the count and the row data come from jpMagicMyApplication.instance, so the
 * adapter has no list of its own and follows whatever bucket is current.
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
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiEffectSelectPhotosActivity;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagiccrop.jpmagiMagicActivityCrop;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class EffectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * jpMagicMyApplication.instance must be set before this adapter is constructed, because every
     * count and bind reads through this field.
     */
    public jpMagicMyApplication app = jpMagicMyApplication.instance;
    public Activity activity;
    public LayoutInflater inflater;
    public View clickedView;

    public EffectPhotoAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        Log.d("leftadapter", "leftadapter--");
    }

    @Override
    public int getItemCount() {

        jpMagicMyApplication jpMagicMyApplication = this.app;
        // The size is looked up again on each call, so after currentBucketId changes, a data
        // refresh shows the new bucket.
        return jpMagicMyApplication.getImagesForBucket(jpMagicMyApplication.currentBucketId).size();


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        jpMagicMyApplication jpMagicMyApplication = this.app;
        // The position indexes the same bucket list that getItemCount measured, so that list must
        // not shrink between counting and binding.
        final MediaItem imageUri = jpMagicMyApplication.getImagesForBucket(jpMagicMyApplication.currentBucketId).get(position);
        EffectPhotoHolder photoHolder = (EffectPhotoHolder) holder;
        photoHolder.albumTitle.setSelected(true);
        // A selectionNumber of 0 means not selected and shows a blank label; a value of 3 shows
        // "3".
        photoHolder.albumTitle.setText(imageUri.selectionNumber == 0 ? "" : String.valueOf(imageUri.selectionNumber));

        // No placeholder is set, so the image view has no drawable until the load succeeds, which
        // is what the click handler tests.
        Glide.with(this.app.getApplicationContext()).load(imageUri.path).into(((EffectPhotoHolder) holder).imageView);

        photoHolder.clickTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the warning does not stop the crop screen from opening
                if(((EffectPhotoHolder) holder).imageView.getDrawable() ==null){
                    Toast.makeText(EffectPhotoAdapter.this.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                }
                EffectPhotoAdapter.this.handleClickOnItem(view, imageUri.path);
            }
        });

    }

    public void handleClickOnItem(View view, String key) {
        // Only exact equality blocks the tap: with limitCount 3 and three selected photos, the
        // toast shows and no crop screen opens.
        int totalSelected = jpmagiEffectSelectPhotosActivity.limitCount;
        if (totalSelected == jpmagiEffectSelectPhotosActivity.selectedPhotos.size()) {
            Toast toast = Toast.makeText(this.app, "No More Photos Select", Toast.LENGTH_SHORT);
            // Offset 200 px upward.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
            toast.show();
            return;
        }

        clickedView = view;
        // The path string is passed to the crop activity as a Uri extra under the key "mUrl".
        Uri capturedImageUri = Uri.parse(key);
        Intent intent = new Intent(activity, jpmagiMagicActivityCrop.class);
        intent.putExtra("mUrl", capturedImageUri);
        // The result goes to the hosting activity's onActivityResult under code 300, not to this
        // adapter; clickedView keeps the tapped view for that step.
        activity.startActivityForResult(intent, 300);
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The view type is ignored, so every row uses the same layout.
        return new EffectPhotoHolder(this, this.inflater.inflate(R.layout.hpmagimagic_choose_photo_bg, parent, false));
    }
}
