/*
 * Runs a list of FFmpeg commands one after another, where each command's completion callback
 * starts the next one. apply does no work itself: it adds a NullCallable and then a Callable to
 * the activity's static pendingTasks list, and that Callable does the work when it is called. On
 * success it either launches the command at position index with a new callback for index + 1, or,
 * once index equals the list size, finishes the job. Finishing deletes tempFile, points the
 * activity's videoPath and trimmer at outputPath, and sizes the trimmer from the file's metadata.
 * A non-zero return code stops the chain and resets the shared flags and dialog.
 */
package app.qualetra;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.music.util.FileUtils;
import app.music.util.StoragePaths;
import app.util.AppUtils;
import common.text.StringHelper;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class EncodeCallback implements ExecuteCallback {
    public final jpmagicSaveActivityMediaEncoder activity;
    /**
     * Position in outputs of the command to launch after this one succeeds. The first callback is
     * built with 1 because its caller starts command 0 directly.
     */
    public final int index;
    /**
     * Raw list whose elements are cast to String[] when they are launched, so every element must
     * be an argument array.
     */
    public final ArrayList outputs;
    /**
     * Deleted recursively only after the last command succeeds.
     */
    public final String tempFile;
    public final String outputPath;
    public final String inputPath;

    public EncodeCallback(jpmagicSaveActivityMediaEncoder activity, int index, ArrayList outputs, String tempFile, String outputPath, String inputPath) {
        this.activity = activity;
        this.index = index;
        this.outputs = outputs;
        this.tempFile = tempFile;
        this.outputPath = outputPath;
        this.inputPath = inputPath;
    }

    @Override
    public void apply(long rc1, final int rc) {
        Config.printLastCommandOutput(Log.INFO);
        jpmagicSaveActivityMediaEncoder.pendingTasks.add(new NullCallable());
        // Nothing here touches views or files; all of that waits until the queued task is called.
        jpmagicSaveActivityMediaEncoder.pendingTasks.add(new Callable<Object>() {
            @Override
            public Object call() throws IOException {
                // 0 is the library's success code; any other value takes the failure branch and
                // launches nothing further.
                if (rc == 0) {
                    activity.isSaving = true;
                    Log.d("BackGround FFMPEG ", "onFinish");
                    // Example with three commands: the caller runs command 0 with index 1, that
                    // callback runs command 1 with index 2, the next runs command 2 with index 3,
                    // and the callback after that sees 3 == size() and finishes.
                    if (index == EncodeCallback.this.outputs.size()) {
                        jpmagiAppConst.enabled = false;
                        AppUtils.dismissProgressDialog();
                        StoragePaths.initDirectories();
                        if (activity.isSaving) {
                            FileUtils.deleteRecursive(new File(tempFile));
                            activity.videoPath = outputPath;
                            activity.videoTrimmer.setVideoURI(Uri.fromFile(new File(activity.videoPath)));
                            MediaMetadataRetriever metaDataSource = new MediaMetadataRetriever();
                            metaDataSource.setDataSource(activity.videoPath);
                            // The file must carry duration, width and height metadata; a missing
                            // value would make the parse calls throw.
                            long timeInMillisec = Long.parseLong(metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            int videoWidth = Integer.valueOf(metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)).intValue();
                            int videoHeight = Integer.valueOf(metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)).intValue();
                            // release() can throw IOException, which call() declares.
                            metaDataSource.release();
                            // The cast binds before the division, so for example 12500 ms gives 12
                            // seconds, plus 2 gives a limit of 14.
                            int duration = ((int) timeInMillisec / 1000) + 2;
                            activity.videoTrimmer.setMaxDuration(duration);
                            SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                            prefs.getBoolean("rateMagic", false);
                        } else {
                            Toast.makeText(activity, "Can not make video", Toast.LENGTH_SHORT).show();
                            return null;
                        }
                    } else {
                        // The next command starts from this one's callback.
                        FFmpeg.executeAsync((String[]) outputs.get(index), new EncodeCallback(activity, index + 1, outputs, tempFile, outputPath, inputPath));
                    }
                } else {
                    StringHelper.builderOf("Fail with output ").append(EncodeCallback.this.inputPath);
                    jpmagiAppConst.enabled = false;
                    // Clearing both flags lets the share and start listeners act again after a
                    // failure.
                    activity.isSaving = false;
                    AppUtils.dismissProgressDialog();
                    Toast.makeText(activity, "Can not make video", Toast.LENGTH_SHORT).show();
                    Log.d("BackGround", String.format("Encode failed with rc=%d.", new Object[]{Integer.valueOf(rc)}));
                }
                return null;
            }
        });
    }

}
