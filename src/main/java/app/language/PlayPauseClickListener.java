/*
 * Toggles video preview playback from a tap on its view. While playPauseButton is hidden, a tap
 * only reveals it. While playing, a tap shows the play icon, clears isPlaying, stops the
 * animations and keeps the button visible. While paused, it shows the pause icon, sets isPlaying,
 * starts playback and hides the button.
 */
package app.language;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicVideoEditActivity;

import brarimex.lipsync.wombo.R;

public final class PlayPauseClickListener implements View.OnClickListener {

    public final jpMagicVideoEditActivity activity;

    @Override
    public final void onClick(View view) {
        if (this.activity.playPauseButton.getVisibility() != View.VISIBLE)
            this.activity.playPauseButton.setVisibility(View.VISIBLE);
        else if (this.activity.isPlaying) {
            this.activity.playPauseButton.setImageResource(R.drawable.play_share);
            try {
                // The flag is flipped before stopAnimations, so it reads paused even when stopping
                // throws.
                this.activity.isPlaying = !this.activity.isPlaying;
                try {
                    this.activity.stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.activity.playPauseButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The icon changes outside the try block, so it changes even when the flag update,
            // startPlayback or hiding the button throws.
            this.activity.playPauseButton.setImageResource(R.drawable.pause_share);
            try {
                this.activity.isPlaying = !this.activity.isPlaying;
                this.activity.startPlayback();
                this.activity.playPauseButton.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public PlayPauseClickListener(jpMagicVideoEditActivity activity) {
        super();
        this.activity = activity;
    }
}
