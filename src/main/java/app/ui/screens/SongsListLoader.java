package app.ui.screens;

import app.lipsync.main.audio.cutter.AudioCutter;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSongsListActivity;

/**
 * Reads the song off the UI thread into the activity's soundFile, then posts the result: the
 * waveform (SongsListLoadTask), an unsupported file kind (SongsListRefreshTask) or a read error
 * (SongsListErrorTask).
 */
public class SongsListLoader extends Thread implements AudioCutter.ProgressListener {
    public final jpMagicSongsListActivity activity;
    public final String path;

    public SongsListLoader(jpMagicSongsListActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            AudioCutter soundFile = AudioCutter.open(path, this);
            if (soundFile == null) {
                activity.handler.post(new SongsListRefreshTask(this, path));
                return;
            }
            activity.soundFile = soundFile;
            activity.handler.post(new SongsListLoadTask(this));
        } catch (Exception e) {
            activity.handler.post(new SongsListErrorTask(this, e));
        }
    }

    /** Reading stops once the user has left the screen. */
    @Override
    public boolean reportProgress(double fractionComplete) {
        return !activity.isFinishing();
    }
}
