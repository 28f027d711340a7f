/*
 * Exports a trimmed section of the songs list activity's loaded sound on a worker thread. run
 * writes the range from startOffset to endOffset into path and reopens the result through
 * AudioCutter with a progress listener. It then dismisses the progress dialog and posts
 * AudioSaveTask to the activity's handler. Any failure also dismisses the dialog, but posts
 * ExportErrorTask instead.
 */
package app.ui.screens;

import java.io.File;

import app.lipsync.main.audio.cutter.AudioCutter;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSongsListActivity;

public class AudioExportThread extends Thread {
    public final int startOffset;
    public final int endOffset;
    public final CharSequence title;
    public final int duration;
    public final String path;
    public final jpMagicSongsListActivity activity;

    public AudioExportThread(jpMagicSongsListActivity activity, String path, int startOffset, int endOffset, int duration, CharSequence title) {
        this.activity = activity;
        this.path = path;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.duration = duration;
        this.title = title;
    }

    @Override
    public void run() {
        File outFile = new File(this.path);
        try {
            // The third argument is a length: offsets 100 and 350 write 250 starting at offset
            // 100.
            this.activity.soundFile.writeFile(outFile, this.startOffset, this.endOffset - this.startOffset);
            AudioCutter.open(this.path, new ExportProgressListener(this));
            this.activity.progressDialog.dismiss();
            this.activity.handler.post(new AudioSaveTask(this, this.title, this.path, outFile, this.duration));
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            CharSequence message = this.activity.getResources().getText(R.string.str26);
            Exception err;
            // Running out of storage gets its own message and no attached exception; every other
            // failure uses the generic message and passes the exception on.
            if ("No space left on device".equals(e.getMessage())) {
                err = null;
                message = this.activity.getResources().getText(R.string.str28);
            } else {
                err = e;
            }
            this.activity.handler.post(new ExportErrorTask(this, message, err));
        }
    }
}
