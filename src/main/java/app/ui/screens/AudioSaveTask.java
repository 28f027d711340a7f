/*
 * Finishes an audio export on the handler's thread. The activity comes from the AudioExportThread
 * that posted the task, and the values to record are handed to the constructor. An output of 512
 * bytes or less is rejected. Otherwise the file is registered in the media store, and the songs
 * list activity closes with the new content URI as its result.
 */
package app.ui.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSongsListActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class AudioSaveTask implements Runnable {
    public final String path;
    public final int duration;
    public final CharSequence title;
    public final AudioExportThread task;
    public final File file;

    public AudioSaveTask(AudioExportThread task, CharSequence title, String path, File file, int durationMs) {
        this.task = task;
        this.title = title;
        this.path = path;
        this.file = file;
        this.duration = durationMs;
    }

    @Override
    public void run() {
        long fileSize;
        jpMagicSongsListActivity activity = this.task.activity;
        CharSequence newTitle = this.title;
        String outPath = this.path;
        File outFile = this.file;
        int durationMs = this.duration;
        // A file of 512 bytes or less is deleted and a non-cancelable alert is shown. The method
        // returns without setting a result or finishing, so the user stays on the screen.
        if (outFile.length() <= 512) {
            outFile.delete();
            new AlertDialog.Builder(activity).setTitle(R.string.str20).setMessage(R.string.str25).setPositiveButton(R.string.str21, null).setCancelable(false).show();
            return;
        }
        fileSize = outFile.length();
        String artist = (String) activity.getResources().getText(R.string.str18);
        // Columns are set by raw name. _data carries the file path the media row points to, and
        // artist is a fixed resource string.
        ContentValues values = new ContentValues();
        values.put("_data", outPath);
        values.put("title", newTitle.toString());
        values.put("_size", Long.valueOf(fileSize));
        values.put("mime_type", "audio/mpeg");
        values.put("artist", artist);
        values.put("duration", Integer.valueOf(durationMs));
        values.put("is_music", Boolean.valueOf(true));
        // The result carries the inserted content URI back to the caller.
        activity.setResult(Activity.RESULT_OK, new Intent().setData(activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(outPath), values)));
        // Before closing, the selected song is pointed at the exported file and the
        // application-wide loaded flag is cleared.
        activity.selectedSong.path = outPath;
        jpMagicMyApplication.instance.loaded = false;
        activity.finish();
    }
}
