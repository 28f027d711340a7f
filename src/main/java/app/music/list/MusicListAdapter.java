/*
 * Binds the music list rows and holds the state that the rows' click listeners share.
 * playingPosition marks the one row drawn with the pause icon and a visible "use" view. player is
 * the single preview MediaPlayer, which PreviewClickListener creates and replaces. Each bind
 * attaches a new PreviewClickListener to the row and a new MusicItemClickListener to its "use"
 * view. Both listeners act on this adapter's public fields and call getDuration and releasePlayer.
 */
package app.music.list;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicListMusicActivity;

public class MusicListAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount calls size() on this list, so it must be set, through the two-argument
     * constructor, before the list is shown.
     */
    public List<MusicItem> musicList;
    /**
     * This is the only preview player. releasePlayer and PreviewClickListener set it back to null,
     * which tells the next tap to build a new one.
     */
    public MediaPlayer player;
    public jpmagicListMusicActivity activity;
    /**
     * -1 means no row is selected. Every row not equal to this value binds with the play icon and
     * a hidden "use" view.
     */
    public int playingPosition = -1;

    public MusicListAdapter() {

    }

    public MusicListAdapter(jpmagicListMusicActivity activity, List<MusicItem> lstMusic) {
        musicList = lstMusic;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }




    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        final MusicItemHolder holder = (MusicItemHolder) holder1;


        // Recycled holders still show the state of their former row, so both branches set the icon
        // and the visibility.
        if (playingPosition == position) {
            holder.iconView.setImageResource(R.drawable.btn_pause1);
            holder.useView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setImageResource(R.drawable.btn_play1);
            holder.useView.setVisibility(View.GONE);
        }

        // New listeners are created on every bind, so each one captures the position this holder
        // shows now.
        holder.itemLayout.setOnClickListener(new PreviewClickListener(this, position, holder));

        holder.useView.setOnClickListener(new MusicItemClickListener(this, position, holder));

        // Titles longer than 35 characters are cut: a 40-character title shows its first 35
        // characters plus "..". A null or empty title shows a placeholder instead.
        if (musicList.get(position).title != null && !musicList.get(position).title.equals("")) {
            String name = musicList.get(position).title ;
            if (name.length() > 35)
                name = name.substring(0,35) + "..";
            holder.nameView.setText("" + name);
        } else {
            holder.nameView.setText("#Funny Video");
        }

        // The duration is shown with a leading "0", so "3:25" shows as "03:25". When it is
        // missing, the text is left as it was.
        if (musicList.get(position).duration != null && !musicList.get(position).duration.equals("")) {
            holder.timeView.setText("0" + musicList.get(position).duration);
        }

    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hpactmagiitem_music_list, parent, false);
        return new MusicItemHolder(v);
    }



    /**
     * This is an inner class, not a static one, because it reads the outer adapter's activity to
     * create placeholderLayout.
     */
    public class MusicItemHolder extends RecyclerView.ViewHolder {

        public TextView nameView, timeView;
        public ImageView iconView;
        public TextView useView;
        public FrameLayout itemLayout;
        public FrameLayout placeholderLayout;

        public MusicItemHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout_item);
            nameView = itemView.findViewById(R.id.txtName);
            RelativeLayout cvLayout = itemView.findViewById(R.id.card_view);


            timeView = itemView.findViewById(R.id.txtTime);
            iconView = itemView.findViewById(R.id.imgAudio);
            useView = itemView.findViewById(R.id.txtUse);

            FrameLayout.LayoutParams cls = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            cls.gravity = Gravity.TOP | Gravity.LEFT;
            cls.leftMargin = (int) (jpMagicHomeFragment.screenHeight * 0.11);
            cls.topMargin = (int) (jpMagicHomeFragment.screenHeight * 0.02);

            nameView.setText("Loading...");

            placeholderLayout = new FrameLayout(activity);
            int tempDp = (int) (jpMagicHomeFragment.screenHeight * 0.09f);
            FrameLayout.LayoutParams chp = new FrameLayout.LayoutParams(tempDp, tempDp);
            chp.leftMargin = (int) (jpMagicHomeFragment.screenWidth * 0.02);
            chp.topMargin = (int) (jpMagicHomeFragment.screenHeight * 0.02);
            chp.gravity = Gravity.TOP | Gravity.LEFT;
            placeholderLayout.setLayoutParams(chp);



            // Rows start unselected until onBindViewHolder applies playingPosition.
            useView.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.btn_play1);
            timeView.setText("0Loading...");


        }
    }

    /**
     * Reads the file's duration in milliseconds from its metadata. An unreadable path, or a
     * missing duration value that makes parseInt throw, gives 0. The retriever is released in
     * every case.
     */
    public int getDuration(String path) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(path);

            int dur = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return dur;
        } catch (Exception e) {
        } finally {
            try { metaRetriever.release(); } catch (Exception ignored) { }
        }
        return 0;
    }

    /**
     * The catch covers stop() throwing in some player states. Release and the null reset run
     * either way.
     */
    public void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {

            }
            player.release();
            // Setting player to null makes PreviewClickListener build a fresh player on its next
            // tap.
            player = null;
        }

    }
}
