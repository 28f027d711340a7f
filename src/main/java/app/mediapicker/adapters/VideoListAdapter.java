/*
 * Lists saved videos from a list the caller supplies, showing thumbnail, duration, title and date
 * for each. Tapping a row opens the share screen through ShareVideoClickListener. Tapping delete
 * opens a confirmation through VideoDeleteDialogListener, and confirming removes the entry from
 * this same list, which is not copied. Row listeners capture the bound position, and after a
 * delete the range-change notice rebinds later rows so their positions stay current.
 */
package app.mediapicker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;

import app.ads.AppStorage;
import app.model.VideoItem;

import com.bumptech.glide.Glide;

import brarimex.lipsync.wombo.R;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Activity activity;

    /**
     * Set by ShareVideoClickListener to the tapped row before the share screen opens.
     */
    public int selectedPosition;

    /**
     * Deletion removes entries in place, so the caller's list changes too.
     */
    public ArrayList<VideoItem> videos;

    public VideoListAdapter(Activity activity, ArrayList<VideoItem> videos) {
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        ((VideoViewHolder) viewHolder).durationText.setText(AppStorage.formatDuration(videos.get(i).duration));
        // Glide loads an image for the thumbnail from the video's path.
        Glide.with(activity).load(videos.get(i).path).into(((VideoViewHolder) viewHolder).videoThumb);

        // Font errors are printed and ignored, so the row still gets its text.
        try {
            AppStorage.applyAppFont(activity, ((VideoViewHolder) viewHolder).nameText);
            AppStorage.applyAppFont(activity, ((VideoViewHolder) viewHolder).durationText);
            AppStorage.applyAppFont(activity, ((VideoViewHolder) viewHolder).dateText);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        ((VideoViewHolder) viewHolder).nameText.setText(videos.get(i).title);
        ((VideoViewHolder) viewHolder).dateText.setText(DateFormat.getDateInstance().format(Long.valueOf(videos.get(i).dateTaken)));
        ((VideoViewHolder) viewHolder).rootView.setOnClickListener(new ShareVideoClickListener(this, i));
        ((VideoViewHolder) viewHolder).deleteButton.setOnClickListener(new VideoDeleteDialogListener(this, i));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.hpmagic_album_item, viewGroup, false));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout deleteButton;
        public TextView durationText;
        public TextView nameText;
        public TextView dateText;
        public View rootView;


        public  ImageView videoThumb;

        public VideoViewHolder(View view) {
            super(view);
            // rootView is the viewItems child, not the whole item view, so only that area opens
            // the share screen.
            rootView = view.findViewById(R.id.viewItems);
            videoThumb =  view.findViewById(R.id.imgVideos);
            // The delete control is the LinearLayout with the imgdelete id.
            deleteButton = view.findViewById(R.id.imgdelete);
            durationText =  view.findViewById(R.id.txtDuration);
            nameText =  view.findViewById(R.id.txtName);

            dateText =  view.findViewById(R.id.txtDate);
        }
    }

}
