/*
 * Lists audio files by path for the song picker, showing each file's name and the duration read
 * from its metadata. Each bind wires three listeners for the row: the use area toggles playback
 * through PlayButtonListener, the choose button returns the song through UseButtonListener, and
 * the pause button gets a listener that does nothing. selectedPosition marks the one row shown as
 * playing; PlayButtonListener changes it and calls notifyDataSetChanged so every row is rebound
 * with the right icon.
 */
package app.gallery2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import common.text.StringHelper;
import brarimex.lipsync.wombo.R;

public class VideoAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Holds paths as Objects, and each entry's toString is used as a file path; the constructor
     * replaces this empty list with the caller's list object.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * -1 means no row is selected, so every row starts with the play icon and a hidden choose
     * button.
     */
    public int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            String duration;
            int visibility;
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

            Log.d("size", StringHelper.builder("size bind ").append(this.items.get(i).toString()).toString());

            File file = new File(this.items.get(i).toString());

            Log.d("file ", StringHelper.builder("filename----").append(file.getPath()).toString());
            // A new retriever is created for each bind and released in finally, even when reading
            // fails.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            long durationMs = 0;
            try {
                mediaMetadataRetriever.setDataSource(file.getPath());

                // The duration is in milliseconds. A file without that entry makes parseLong throw,
                // and the duration is then shown as zero.
                durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException e) {
                Log.w("songpath", "duration unavailable", e);
            } finally {
                mediaMetadataRetriever.release();
            }
            // Splits whole seconds into minutes and seconds by repeated subtraction, e.g. 125000
            // ms gives 125 s, then 2 min 5 s, shown as "02:05"; 754000 ms gives "12:34".
            int minutes = 0;
            int seconds = (int) durationMs / 1000;
            while (seconds >= 60) {
                minutes++;
                seconds -= 60;
            }
            Log.d("songpath", "path sec-- " + seconds);
            Log.d("songpath", "path min -- " + minutes);
            // Minutes under 10 get a "0" prefix, and seconds under 10 are padded to two digits.
            if (seconds >= 10) {
                StringBuilder sb = new StringBuilder();
                sb.append(minutes < 10 ? "0" : "");
                sb.append(minutes);
                sb.append(":");
                sb.append(seconds);
                duration = sb.toString();
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(minutes < 10 ? "0" : "");
                sb2.append(minutes);
                sb2.append(":0");
                sb2.append(seconds);
                duration = sb2.toString();
            }

            videoViewHolder.durationText.setText(duration);
            videoViewHolder.nameText.setText(file.getName());

            // Both branches attach the same listeners; only the icon and the choose-button
            // visibility depend on whether this row is selected.
            if (this.selectedPosition == i) {
                videoViewHolder.playButton.setImageResource(R.drawable.btn_pause1);
                visibility = View.VISIBLE;
                videoViewHolder.chooseButton.setVisibility(visibility);

                videoViewHolder.useButton.setOnClickListener(new PlayButtonListener(this, i, videoViewHolder));
                videoViewHolder.pauseButton.setOnClickListener(new EmptyClickListener(this));
                videoViewHolder.chooseButton.setOnClickListener(new UseButtonListener(this, i, file));

            } else {
                videoViewHolder.playButton.setImageResource(R.drawable.btn_play1);
                visibility = View.GONE;
                videoViewHolder.chooseButton.setVisibility(visibility);

                videoViewHolder.useButton.setOnClickListener(new PlayButtonListener(this, i, videoViewHolder));
                videoViewHolder.pauseButton.setOnClickListener(new EmptyClickListener(this));
                videoViewHolder.chooseButton.setOnClickListener(new UseButtonListener(this, i, file));
            }
        } catch (Throwable thrown) {
            // The catch exists only to pass the throwable on through rethrow; the bind does not
            // recover from it.
            throw rethrow(thrown);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(StringHelper.inflate(viewGroup, R.layout.hpadapter1, viewGroup, false));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView durationText;
        public TextView nameText;
        public LinearLayout useButton;
        public ImageView playButton;
        public ImageView pauseButton;
        public TextView chooseButton;

        public VideoViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.text1);
            this.playButton = view.findViewById(R.id.ivPlayGL);
            this.useButton = view.findViewById(R.id.use);
            this.pauseButton = view.findViewById(R.id.pause);
            this.durationText = view.findViewById(R.id.duration);
            this.chooseButton = view.findViewById(R.id.ivChooseGL);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Stores the given list by reference, so later changes by the caller, such as
     * FolderClickListener refilling allSongs, show up on the next bind.
     */
    public VideoAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
        Log.d("size", StringHelper.builder("size ").append(this.items.size()).toString());
        Log.d("size", "size ");
    }

    // Rethrows checked exceptions (e.g. from MediaMetadataRetriever) without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
