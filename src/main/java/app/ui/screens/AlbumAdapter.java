/*
 * Binds a list of VideoItem entries to album rows in a RecyclerView. onCreateViewHolder inflates
 * the row layout into an AlbumViewHolder. onBindViewHolder fills that row from the item at its
 * position: a Glide thumbnail from the item's path, a duration read from the file's metadata, the
 * date taken and the title. Each bind also attaches an open listener and a delete listener that
 * hold this adapter and the bound position. The delete flow removes entries through the videos
 * field and notifies this adapter directly.
 */
package app.ui.screens;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model.VideoItem;

import brarimex.lipsync.wombo.R;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int lastPosition;
    public Activity activity;
    /**
     * Raw list whose entries are cast to VideoItem on every bind; delete listeners remove entries
     * from it in place.
     */
    public ArrayList videos;

    /**
     * Caches the row's views once per inflated row, so a rebind needs no new view lookups.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ImageView thumbnail;
        public TextView durationText;
        public TextView dateText;
        public TextView nameText;
        public LinearLayout deleteButton;

        public AlbumViewHolder(View v) {
            super(v);
            itemLayout=v.findViewById(R.id.viewItems);
            thumbnail= v.findViewById(R.id.imgVideos);
            deleteButton =(LinearLayout) v.findViewById(R.id.imgdelete);
            durationText =v.findViewById(R.id.txtDuration);
            nameText =v.findViewById(R.id.txtName);
            dateText =v.findViewById(R.id.txtDate);
        }
    }
    public AlbumAdapter(Activity activity, ArrayList videos) {
        this.videos = videos;
        this.activity = activity;
        Log.d("dana", "hpadapter " + videos.size());
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Glide is tied to the activity's lifecycle here and loads the thumbnail from the item's
        // path.
        Glide.with(this.activity).load(((VideoItem)this.videos.get(position)).path).into(((AlbumViewHolder)holder).thumbnail);
        File file = new File(String.valueOf(this.videos.get(position)));
        Log.d("file", "String------"+((VideoItem)this.videos.get(position)).path);
        // A new retriever is made for each bind; the finally block releases it whether reading
        // succeeds or throws.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            retriever.setDataSource(((VideoItem)this.videos.get(position)).path);
            // A file without a duration, or one that cannot be read, shows a zero duration.
            String durationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationValue != null) duration = Long.parseLong(durationValue);
        } catch (RuntimeException e) {
            Log.d("duration", "no duration for " + ((VideoItem)this.videos.get(position)).path, e);
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        // Whole seconds as minutes and seconds, e.g. 8500 ms gives "00:08" and 65432 ms "01:05".
        int seco =(int)(duration)/ 1000;
        ((AlbumViewHolder)holder).durationText.setText(String.format(Locale.US, "%02d:%02d", seco / 60, seco % 60));
        // The last-modified date and the file name only go to the log; the row shows dateTaken in
        // the default locale's date style and the item's title.
        long lastModDate = file.lastModified();
        Date date = new Date(lastModDate);
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
        String dateString = formatter.format(date);
        ((AlbumViewHolder)holder).dateText.setText(DateFormat.getDateInstance().format(((VideoItem)this.videos.get(position)).dateTaken));
        Log.d("adpdate", "date--" + dateString);
        Log.d("date", "date" + dateString);
        // The two listeners set after this capture the position as of this bind, so rows after a
        // deletion must be rebound to get their shifted index.
        String nameString = file.getName();
        ((AlbumViewHolder)holder).nameText.setText(((VideoItem)this.videos.get(position)).title);
        Log.d("date", "file name" + nameString);
        ((AlbumViewHolder)holder).itemLayout.setOnClickListener(new AlbumItemClickListener(this, position));
        ((AlbumViewHolder)holder).deleteButton.setOnClickListener(new DeleteDialogClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the layout's params apply.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.hpmagic_album_item, parent, false);
        return new AlbumViewHolder(view);
    }
}
