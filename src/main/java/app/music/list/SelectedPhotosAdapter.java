/*
 * Shows the photos picked in the gallery as thumbnails, each with a delete button. While binding,
 * it shows the gallery's divider once the count reaches jpmagicGalleryActivity.limitNumber. A
 * delete tap removes the path at the bound position from the static jpmagicGalleryActivity.paths
 * list. It then refreshes the gallery's adapter and its "N Images" text and hides the divider. The
 * delete handler casts the listener to GalleryTaskCallback to reach the gallery activity.
 */
package app.music.list;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;
import app.qualetra.GalleryTaskCallback;

public class SelectedPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Delete taps cast this field to GalleryTaskCallback, so any other kind of listener throws
     * ClassCastException on a delete tap.
     */
    public RemoveListener listener;
    public Activity activity;
    /**
     * Deleting edits jpmagicGalleryActivity.paths, not this field. This list shows the removal
     * only if it refers to that same list.
     */
    public ArrayList<String> photos;
    public LayoutInflater inflater = null;

    public interface RemoveListener {
    }

    public SelectedPhotosAdapter(Activity activity, ArrayList<String> listStorage, RemoveListener listener) {
        this.activity = activity;
        this.photos = listStorage;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        Log.d("adaptersize","adaptersize-- "+photos.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedPhotoHolder(inflater.inflate(R.layout.hpactitem_choose_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        SelectedPhotoHolder holder = (SelectedPhotoHolder) viewHolder;

        Glide.with(activity).load(photos.get(position)).into(holder.thumbView);

        // With a limit of 5, binding a row while 5 or more photos are shown turns the divider on.
        // Binding never turns it off.
        if (photos.size() >= jpmagicGalleryActivity.limitNumber){
            jpmagicGalleryActivity.dividerView.setVisibility(View.VISIBLE);
        }

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove the photo from the gallery selection and refresh the count
                jpmagicGalleryActivity galleryActivity = ((GalleryTaskCallback) listener).activity;
                // position is the index captured at bind time. notifyDataSetChanged rebinds every
                // row, so the next tap uses the updated indexes.
                jpmagicGalleryActivity.paths.remove(position);
                galleryActivity.adapter.notifyDataSetChanged();
                int size = jpmagicGalleryActivity.paths.size();
                // For example, two photos left shows "2 Images".
                galleryActivity.selectedCountText.setText(size + " Images");
                jpmagicGalleryActivity.dividerView.setVisibility(View.GONE);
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

    public class SelectedPhotoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public ImageView deleteView;

        public SelectedPhotoHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.imgThumbs);
            deleteView = itemView.findViewById(R.id.imgDeletePics);
        }
    }
}
