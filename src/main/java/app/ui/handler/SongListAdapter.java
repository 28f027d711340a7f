/*
 * List adapter for the song picker. Each row shows a Song's title and an mm:ss duration read from
 * the file's metadata, and the row at index current gets a pause icon and a visible checkmark.
 * Tapping a row plays or stops that song through the shared AppUtils.mediaPlayer; current and
 * notifyDataSetChanged move the marking to a newly tapped row. Tapping the checkmark saves the
 * song path in VideoStorage, marks the app as loaded, stops playback, returns RESULT_OK to the
 * host activity and finishes it.
 */
package app.ui.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.gallery2.VideoStorage;
import app.model2.Song;
import app.util.AppUtils;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusAllSongListActivity;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class SongListAdapter extends BaseAdapter {
    /**
     * Must be an Activity: it supplies the inflater service and is cast to Activity when a song is
     * chosen.
     */
    public Context context;
    /**
     * -1 marks no row; getView compares every position with it.
     */
    public int current = -1;
    public jpMagicMyApplication app;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this default with the caller's list itself, so changes to that list
     * appear after a refresh.
     */
    public ArrayList<Song> song = new ArrayList<>();

    public SongListAdapter(Context contex, ArrayList<Song> songlist) {
        this.context = contex;
        this.inflater = (LayoutInflater) contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.song = songlist;
        // Read from the static application instance; it must be non-null by the time a checkmark
        // is tapped, since loaded is set on it.
        this.app = jpMagicMyApplication.instance;
    }

    @Override
    public int getCount() {
        return song.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.song.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // A row's id is just its position.
        return (long) pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View s;
        final ViewHolder holder;
        // A fresh row inflates the layout and caches its views in a ViewHolder tag. A recycled row
        // reuses that holder, so every visual state below is set in both branches.
        if (convertView == null) {
            holder = new ViewHolder();
            s = inflater.inflate(R.layout.hpstatusietm_glcolor_music, null);
            holder.title = (TextView) s.findViewById(R.id.tvTitleGL);
            holder.selected = (TextView) s.findViewById(R.id.ivChooseGL);
            holder.play = (ImageView) s.findViewById(R.id.ivPlayGL);
            holder.duration = (TextView) s.findViewById(R.id.duration);
            s.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            s = convertView;
        }
        // Both branches set the icon and the checkmark, because a recycled row still carries the
        // previous song's state.
        if (this.current == position) {
            holder.play.setImageResource(R.drawable.btn_pause1);
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.play.setImageResource(R.drawable.btn_play1);
            // GONE hides the checkmark without keeping its space.
            holder.selected.setVisibility(View.GONE);
        }
        Uri.parse(((Song) this.song.get(position)).path);
        holder.title.setText(((Song) this.song.get(position)).title);
        // Duration is cleared before the metadata read, so a recycled row never shows the previous
        // song's time when the read fails.
        String dur = "";
        holder.duration.setText(dur);
        // Duration is read from the file's metadata on every bind. A missing file or missing
        // metadata lands in the catch and leaves the duration text empty.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String tag = "songpath";
            Log.d(tag, "path sec-- " + ((Song) this.song.get(position)).path);
            retriever.setDataSource(((Song) this.song.get(position)).path);
            // The duration is given in milliseconds.
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int seconds = (int) duration / 1000;
            int min = 0;
            // Example: 125300 ms gives 125 s; the loop subtracts 60 twice, leaving min 2 and
            // seconds 5.
            while (seconds >= 60) {
                min++;
                seconds -= 60;
            }
            Log.d(tag, "path sec-- " + seconds);
            Log.d(tag, "path min -- " + min);
            // Minutes under 10 and seconds under 10 each get a leading zero, so 2 min 5 s shows
            // "02:05" and 11 min 42 s shows "11:42".
            if (seconds >= 10) {
                dur = String.valueOf((min < 10 ? "0" : "") + min + ":" + seconds);
            } else {
                dur = String.valueOf((min < 10 ? "0" : "") + min + ":0" + seconds);
            }
            holder.duration.setText(dur);
        } catch (Exception e) {
            Log.d("songpath", "path sec catch-- " + e.getMessage());
        } finally {
            // Release runs in finally, so the retriever is freed whether the read succeeds or
            // fails; a failed release is only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                Log.d("songpath", "release catch-- " + e.getMessage());
            }
        }
        // Final copy so the click listener can reach this row's views.
        final ViewHolder viewHolder = holder;
        // A new listener is set on every bind, replacing the one from the row's earlier use, so
        // position always names the song now shown.
        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doNothing();
                // Tapping another row makes it current, refreshes all rows, stops and releases any
                // live player, then starts the tapped song.
                if (SongListAdapter.this.current != position) {
                    SongListAdapter.this.current = position;
                    SongListAdapter.this.notifyDataSetChanged();
                    MediaPlayer mediaPlayer = AppUtils.mediaPlayer;
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            AppUtils.mediaPlayer.stop();
                        }
                        AppUtils.mediaPlayer.release();
                        // Nulling after release lets the null checks tell that no player is live.
                        AppUtils.mediaPlayer = null;
                    }
                    SongListAdapter songListAdapter = SongListAdapter.this;
                    AppUtils.playMusic(songListAdapter.context, ((Song) songListAdapter.song.get(position)).path);
                    return;
                }
                // Tapping the current row toggles playback. A live player is stopped, released and
                // nulled, and this row is unmarked directly while current keeps its value. With no
                // player, the row is marked and the song starts again.
                MediaPlayer mediaPlayer = AppUtils.mediaPlayer;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        AppUtils.mediaPlayer.stop();
                    }
                    AppUtils.mediaPlayer.release();
                    AppUtils.mediaPlayer = null;
                    viewHolder.play.setImageResource(R.drawable.btn_play1);
                    viewHolder.selected.setVisibility(View.GONE);
                    return;
                }
                viewHolder.play.setImageResource(R.drawable.btn_pause1);
                viewHolder.selected.setVisibility(View.VISIBLE);
                AppUtils.playMusic(SongListAdapter.this.context, ((Song) SongListAdapter.this.song.get(position)).path);
            }
        });
        // Choosing a song stores its path in the static VideoStorage.songPath and hands the result
        // back to the host activity.
        holder.selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sonTitle = ((Song) SongListAdapter.this.song.get(position)).title;
                RecyclerView folderList = jpMagicStatusAllSongListActivity.folderList;
                SongListAdapter.this.app.loaded = true;
                VideoStorage.songPath = ((Song) SongListAdapter.this.song.get(position)).path;
                AppUtils.stopMusic();
                AppUtils.doNothing();
                // The host activity's launching intent is reused as the result data, tagged with
                // key=songPath.
                Intent intent = ((Activity) SongListAdapter.this.context).getIntent();
                intent.putExtra("key", "songPath");
                ((Activity) SongListAdapter.this.context).setResult(Activity.RESULT_OK, intent);
                ((Activity) SongListAdapter.this.context).finish();
                // finish does not stop this method, so the maker screen's static label still
                // receives the song title after the picker is finished.
                jpMagicStatusMakerMVActivity.categoryNameText.setText(((Song) SongListAdapter.this.song.get(position)).title);
            }
        });
        return s;
    }

    /**
     * Caches the four row views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView duration;
        public ImageView play;
        public TextView selected;
        public TextView title;
    }
}
