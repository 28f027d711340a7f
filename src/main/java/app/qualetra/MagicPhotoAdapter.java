/*
 * Shows one photo slot per unit of the static jpmagicMainActivity.photoCount; each slot's
 * thumbnail click goes to a LimitPickerListener that receives this adapter. The count is read on
 * each getItemCount call, so after photoCount changes the adapter must be notified before the grid
 * shows it. Binding sets no image, only the click listener.
 */
package app.qualetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;

public class MagicPhotoAdapter extends RecyclerView.Adapter {

    public jpmagicMainActivity activity;

    public MagicPhotoAdapter(jpmagicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Shared static state, so every instance of this adapter reports the same count.
        return jpmagicMainActivity.photoCount;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hpmagiitem_selected_photo1,
                parent, false);

        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        viewHolder.thumb.setOnClickListener(new LimitPickerListener(this));
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.imgThumbs);
        }

    }

}
