/*
 * Shows the chosen photo paths as thumbnails loaded with Glide. Tapping any thumbnail, whatever
 * its position, opens jpmagiEffectSelectPhotosActivity for a result with request code 256 and
 * passes SelectionState.photoLimit as "limit_number". The adapter keeps a reference to the
 * caller's list, so it reflects changes the caller makes once the caller notifies it.
 */
package app.music.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.qualetra.SelectionState;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiEffectSelectPhotosActivity;

public class PhotoPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * This is the caller's list itself, not a copy. Each entry is handed to Glide as the source to
     * load.
     */
    public ArrayList<String> photos;
    public LayoutInflater inflater = null;

    public interface PickerListener {
    }

    public PhotoPickerAdapter(Activity activity, ArrayList<String> listStorage, PickerListener listener) {
        this.activity = activity;
        this.photos = listStorage;
        // The inflater comes from the activity and is reused for every row in onCreateViewHolder.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PickerPhotoHolder(inflater.inflate(R.layout.hpactmagiitem_selected_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        PickerPhotoHolder holder = (PickerPhotoHolder) viewHolder;

        // Glide.with(activity) ties the image load to the activity's lifecycle.
        Glide.with(activity).load(photos.get(position)).into(holder.thumbView);

        // Every row opens the same picker. The tapped position is not passed on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, jpmagiEffectSelectPhotosActivity.class);
                intent.putExtra("limit_number", SelectionState.photoLimit);
                activity.startActivityForResult(intent, 256);

            }
        });


    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        // -1 is RecyclerView.NO_ID, so no row has a stable id.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class PickerPhotoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public PickerPhotoHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.imgThumbs);
            CardView imgcvThumb = itemView.findViewById(R.id.cvThumb);
        }
    }

}
