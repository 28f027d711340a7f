/*
 * Toggles preview playback for one song row using the shared static AppUtils.mediaPlayer. Clicking
 * another row selects it, rebinds all rows so only that row shows the pause icon and choose
 * button, releases any current player and starts the new song. Clicking the selected row again
 * stops and releases the player if one exists, or starts playback if none does.
 */
package app.gallery2;

import android.media.MediaPlayer;
import android.view.View;

import brarimex.lipsync.wombo.R;

import app.util.AppUtils;

public class PlayButtonListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;
    public final VideoAdapter.VideoViewHolder holder;


    public PlayButtonListener(VideoAdapter videoAdapter, int i, VideoAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoAdapter;
        this.position = i;
        this.holder = videoViewHolder;
    }

    @Override
    public void onClick(View view) {
        AppUtils.doNothing();

        VideoAdapter videoAdapter = this.adapter;
        int selected = videoAdapter.selectedPosition;
        int clicked = this.position;
        // selectedPosition starts at -1 in VideoAdapter, so the first click on any row takes this
        // branch.
        if (selected != clicked) {
            videoAdapter.selectedPosition = clicked;
            videoAdapter.notifyDataSetChanged();
            if (AppUtils.mediaPlayer != null) {
                if (AppUtils.mediaPlayer.isPlaying()) {
                    AppUtils.mediaPlayer.stop();
                }
                AppUtils.mediaPlayer.release();
                AppUtils.mediaPlayer = null;
            }
        } else if (AppUtils.mediaPlayer != null) {
            if (AppUtils.mediaPlayer.isPlaying()) {
                AppUtils.mediaPlayer.stop();
            }
            AppUtils.mediaPlayer.release();
            AppUtils.mediaPlayer = null;
            this.holder.playButton.setImageResource(R.drawable.btn_play1);
            this.holder.chooseButton.setVisibility(View.GONE);
            // Returning here skips playMusic, so a second click on a playing row only stops it.
            return;
        } else {
            this.holder.playButton.setImageResource(R.drawable.btn_pause1);
            this.holder.chooseButton.setVisibility(View.VISIBLE);
        }
        AppUtils.playMusic(this.adapter.context, this.adapter.items.get(this.position).toString());
    }
}
