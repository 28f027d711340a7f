/*
 * Lists saved video files in a RecyclerView. Each row shows the file's last-modified date, its
 * name, a duration read from its media metadata and a preview loaded through Glide. The play and
 * delete controls get a ShareClickListener and a DeleteClickListener. Both read this adapter's
 * activity and files fields directly, and DeleteClickListener also removes entries from files and
 * notifies this adapter.
 */
package app.ui.gallery;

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
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import brarimex.lipsync.wombo.R;

public class VideoFileAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Raw list: each element is turned into a path with String.valueOf or toString, and is also
     * passed to Glide unchanged as the load model.
     */
    public ArrayList files;


    public class VideoFileViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, playButton;
        public TextView durationView, nameView, dateView;

        public LinearLayout deleteButton;

        public VideoFileViewHolder(View view) {
            super(view);
            playButton = view.findViewById(R.id.ibPLayVideo);
            icon = view.findViewById(R.id.icon);
            durationView = view.findViewById(R.id.txtDuration);
            nameView = view.findViewById(R.id.txtName);
            dateView = view.findViewById(R.id.txtDate);
            deleteButton = view.findViewById(R.id.iv_delete);
        }
    }

    public VideoFileAdapter(Activity activity, ArrayList files) {
        this.files = files;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return files.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoFileViewHolder videoViewHolder = (VideoFileViewHolder) holder;
        File file = new File(String.valueOf(files.get(position)));
        Log.d("file", "String------" + file);
        // lastModified returns 0 for a missing file, which formats as a date at the start of 1970.
        long timeModified = file.lastModified();

        Date d = new Date(timeModified);
        // No Locale is given, so month names follow the device's default locale.
        SimpleDateFormat sfd = new SimpleDateFormat("MMM dd, yyyy");

        final String date= sfd.format(d);
        videoViewHolder.dateView.setText(date);
        String name = file.getName();
        videoViewHolder.nameView.setText(name);


        file.length();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // extractMetadata returns null when there is no duration entry; such rows, and files that
        // cannot be read, show a zero duration.
        long duration = 0;
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String durationStr =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) duration = Long.parseLong(durationStr);
        } catch (RuntimeException e) {
            Log.d("duration", "no duration for " + file, e);
        }
        // The retriever is released even when reading failed, and an IOException from release is
        // ignored.
        try { retriever.release(); } catch (java.io.IOException ignored) { }
        // The cast applies before the division. 65432 ms gives 65 and shows "01:05"; 7000 ms shows
        // "00:07".
        int dur = (int) duration / 1000;

        // Minutes are not capped and there is no hour field, so a 3900-second video shows "65:00".
        videoViewHolder.durationView.setText(
                String.format(Locale.US, "%02d:%02d", dur / 60, dur % 60));
        Log.d("duration", "duration----" + dur);
        RequestBuilder request = Glide.with(this.activity).asDrawable();
        request.load(this.files.get(position));
        request.into(videoViewHolder.icon);
        // These listeners hold the position from bind time; when a deletion shifts rows,
        // DeleteClickListener's range notification rebinds them and they get new listeners.
        videoViewHolder.playButton.setOnClickListener(new ShareClickListener(this, position));
        videoViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater against the parent without attaching; RecyclerView
        // adds the view itself.
        return new VideoFileViewHolder(LayoutInflater.from(activity).inflate(R.layout.hp_imageitem, parent, false));
    }
}
