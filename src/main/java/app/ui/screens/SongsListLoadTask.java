/*
 * Sets up the trim screen once a sound file is loaded. It binds the file to the waveform, resets
 * scroll and selection state, and selects from the start to the end of the waveform.
 */
package app.ui.screens;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSongsListActivity;

public class SongsListLoadTask implements Runnable {
    public final SongsListLoader owner;
    public SongsListLoadTask(SongsListLoader owner) { this.owner = owner; }
    @Override
    public void run() {
        jpMagicSongsListActivity activity = this.owner.activity;
        activity.waveformView.setSoundFile(activity.soundFile);
        activity.waveformView.applyDensity(activity.density);
        activity.maxPos = activity.waveformView.maxPos();
        activity.lastDisplayedStartPos = -1;
        activity.lastDisplayedEndPos = -1;
        activity.keyDown = false;
        activity.offset = 0;
        activity.offsetGoal = 0;
        activity.flingVelocity = 0;
        activity.startPos = activity.waveformView.secondsToPixels(0.0d);
        // If the converted value is larger than maxPos, endPos is cut back to maxPos, so the
        // selection never passes the end of the waveform.
        activity.endPos = activity.waveformView.secondsToPixels((double) activity.maxPos);
        if (activity.endPos > activity.maxPos) {
            activity.endPos = activity.maxPos;
        }
        activity.updateDisplay();
        // Playback that was already running restarts from the new start position.
        if (activity.isPlaying) {
            activity.onPlay(activity.startPos);
        }
    }
}
